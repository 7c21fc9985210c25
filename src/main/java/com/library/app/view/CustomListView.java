/*
 * Adds paging state and an empty-view status text to a pull-down list. It handles its own pull
 * callbacks first and then forwards them to an outer listener. After each request, the caller
 * reports the outcome through onSuccess or onFailed. Those calls close the refresh or load-more
 * animation, advance or reset pageNo, and update the empty text.
 */
package com.library.app.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.library.app.R;

public class CustomListView extends PullDownView implements PullDownView.OnPullDownListener, View.OnClickListener {

	public static final int PAGESIZE = 15;	
	public static final int PAGENO = 1;
	
	public static final int REFRESH = 1;
	public static final int LOADMORE = 2;
	
	private int pageNo = PAGENO;
	private int pageSize = PAGESIZE;
	private int requestType = REFRESH;
	
	private View emptyView;
	private TextView emptyText;

	public CustomListView(Context context) {
		// Unlike the two-argument constructor, this one does not register itself for pull events
		// until setOnPullDownListener is called.
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnPullDownListener(this);
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		try {
			super.onRestoreInstanceState(state);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Starts as a no-op so onRefresh and onMore can forward events without a null check.
	 */
	private OnPullDownListener mOnPullDownListener = new OnPullDownListener(){
		@Override
		public void onRefresh() { }
		@Override
		public void onMore() { }
	};
	
	@Override
	public void onRefresh() {
		requestType = REFRESH;
		pageNo = PAGENO;
		if (emptyText != null) {
			emptyText.setText(R.string.lib_data_load);
		}
		mOnPullDownListener.onRefresh();
	}

	@Override
	public void onMore() {
		requestType = LOADMORE;
		mOnPullDownListener.onMore();
	}

	public void onSuccess(int listSize) {
		// With the default page size of 15, a page of 10 items hides the footer because no further
		// page is expected.
		if (listSize < pageSize) {
			setFooterVisiable(false);
		} else {
			setFooterVisiable(true);
		}
		
		if (requestType == LOADMORE) {
			// pageNo is advanced only after a load-more succeeds, so a failed one leaves it
			// unchanged and can be retried.
			pageNo ++;
			notifyDidMore();
		} else {
			pageNo = PAGENO;
			RefreshComplete();
		}
		
		if (emptyText != null) {
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.lib_list_empty);
		}
	}

	public void onFailed() {
		if (requestType == LOADMORE) {
			notifyDidMore();
		} else {
			pageNo = PAGENO;
			RefreshComplete();
		}
		if (emptyText != null) {
			emptyText.setText(R.string.lib_data_load_error);
		}
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getRequestType() {
		return requestType;
	}

	public View getEmptyView() {
		return emptyView;
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		getListView().setEmptyView(emptyView);
		if (emptyView != null) {
			emptyView.setOnClickListener(this);
			emptyText = (TextView) emptyView.findViewById(R.id.list_empty_text);
			// The text starts hidden and is shown only by onSuccess, so the loading message stays
			// invisible until the first result.
			emptyText.setText(R.string.lib_data_load);
			emptyText.setVisibility(View.GONE);
		}
	}

	public TextView getEmptyText() {
		return emptyText;
	}

	public OnPullDownListener getOnPullDownListener() {
		return mOnPullDownListener;
	}
	
	@Override
	public void setOnPullDownListener(OnPullDownListener mOnPullDownListener) {
		this.mOnPullDownListener = mOnPullDownListener;
		// The outer listener is stored and this instance is re-registered, so pull events still
		// pass through onRefresh and onMore here first.
		super.setOnPullDownListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == emptyView) {
			// Tapping the empty view resets the list to page one and asks the listener to refresh.
			onRefresh();
		}
	}
}
