/*
 * Builds in code a vertical layout of a header above a ListView whose footer holds a "more"
 * button. A small state machine in mState drives the pull. onInterceptTouchEvent takes over a
 * downward drag that starts with the list at its top. onTouchEvent then moves the header with the
 * finger through top padding and arms a refresh once the whole header shows. Releasing an armed
 * pull calls refresh, which keeps the header open until the host ends it; while a refresh runs, no
 * new pull starts.
 */
package com.library.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.app.instrument.DateTools;

import java.util.Date;

/**
 * 下拉刷新、点击“更多”加载的列表：一个头部加一个带“更多”尾部的ListView。
 * Pulling the list down from its top past the header's height and letting go refreshes; the
 * header stays until RefreshComplete(). Tapping the footer asks for more until notifyDidMore().
 */
public class PullDownView extends LinearLayout {

	/** 刷新和加载更多 */
	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

	/**
	 * DONE is idle, PULL is dragging short of the header height, RELEASE is dragged far enough
	 * that letting go refreshes, and REFRESHING waits for RefreshComplete.
	 */
	private static final int STATE_DONE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	private LinearLayout mHeader;
	private TextView mHeaderTips;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	private int mHeaderHeight;
	private ListView mListView;
	private View mFooterContent;
	private TextView mFooterText;
	private ProgressBar mFooterProgress;
	private OnPullDownListener mListener;
	private int mState = STATE_DONE;
	/**
	 * True from a footer tap until notifyDidMore, so repeated taps call onMore only once.
	 */
	private boolean mLoadingMore;
	/**
	 * Y of the last ACTION_DOWN; the pull distance is measured from it.
	 */
	private float mDownY;
	private int mTouchSlop;

	public PullDownView(Context context) {
		this(context, null);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		int pad = (int) (10 * getResources().getDisplayMetrics().density);

		mHeader = new LinearLayout(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(View.GONE);
		mHeader.addView(mHeaderProgress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER);
		texts.setPadding(pad, pad, pad, pad);
		mHeaderTips = new TextView(context);
		mHeaderTime = new TextView(context);
		texts.addView(mHeaderTips);
		texts.addView(mHeaderTime);
		mHeader.addView(texts);
		mHeaderTips.setText("下拉刷新");
		mHeaderTime.setText(" ");
		// Measured with unspecified specs before any layout so its natural height is known;
		// setHeaderOffset(0) then hides it with a negative top padding of that height.
		mHeader.measure(0, 0);
		mHeaderHeight = mHeader.getMeasuredHeight();
		setHeaderOffset(0);
		addView(mHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		mListView = new ListView(context);
		LinearLayout footer = new LinearLayout(context);
		LinearLayout content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		content.setPadding(pad, pad, pad, pad);
		mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mFooterProgress.setVisibility(View.GONE);
		mFooterText = new TextView(context);
		mFooterText.setText("更多");
		content.addView(mFooterProgress);
		content.addView(mFooterText);
		content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				more();
			}
		});
		footer.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mFooterContent = content;
		// The footer is not selectable. Only its inner content is hidden, so the wrapper stays in
		// the list while the button disappears.
		mListView.addFooterView(footer, null, false);
		setFooterVisiable(false);
		addView(mListView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mListener = listener;
	}

	public ListView getListView() {
		return mListView;
	}

	public void setAdapter(ListAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}

	/** Shows the "more" footer while further pages may exist. */
	public void setFooterVisiable(boolean visible) {
		mFooterContent.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Ends a refresh: the header hides and shows the update time for the next pull. */
	public void RefreshComplete() {
		mState = STATE_DONE;
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderTips.setText("下拉刷新");
		mHeaderTime.setText("最近更新：" + DateTools.formatDate(new Date(), "MM-dd HH:mm"));
		setHeaderOffset(0);
	}

	/** Ends a "more" load: the footer can be tapped again. */
	public void notifyDidMore() {
		mLoadingMore = false;
		mFooterProgress.setVisibility(View.GONE);
		mFooterText.setText("更多");
	}

	private void more() {
		// A tap while a load runs, or with no listener, does nothing.
		if (!mLoadingMore && mListener != null) {
			mLoadingMore = true;
			mFooterProgress.setVisibility(View.VISIBLE);
			mFooterText.setText("加载中...");
			mListener.onMore();
		}
	}

	private void refresh() {
		mState = STATE_REFRESHING;
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderTips.setText("正在刷新...");
		// The header is held fully open while the refresh runs.
		setHeaderOffset(mHeaderHeight);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	/** Shows the lowest offset pixels of the header (0 hides it). */
	private void setHeaderOffset(int offset) {
		// Height 60 and offset 20 give top padding -40, so only the lowest 20 pixels of the header
		// show.
		mHeader.setPadding(0, offset - mHeaderHeight, 0, 0);
	}

	private boolean isListAtTop() {
		// An empty list counts as at the top; otherwise the first item must be shown with its top
		// not scrolled above the list's top padding.
		return mListView.getChildCount() == 0 || (mListView.getFirstVisiblePosition() == 0
				&& mListView.getChildAt(0).getTop() >= mListView.getPaddingTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The DOWN always goes on to the list, so taps and upward scrolls work as usual. Only a
		// downward move beyond the touch slop, while idle and with the list at its top, is taken
		// from the list.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && mState == STATE_DONE
				&& ev.getY() - mDownY > mTouchSlop && isListAtTop()) {
			mState = STATE_PULL;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Outside a pull the layout handles the event normally.
		if (mState != STATE_PULL && mState != STATE_RELEASE) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The header follows half the finger's travel, so a 60px header needs a 120px drag
			// before letting go refreshes; dragging back up returns to PULL.
			int offset = (int) Math.max(0, (ev.getY() - mDownY) / 2);
			mState = offset >= mHeaderHeight ? STATE_RELEASE : STATE_PULL;
			mHeaderTips.setText(mState == STATE_RELEASE ? "松开刷新" : "下拉刷新");
			setHeaderOffset(offset);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Letting go short of the header height, or a cancel at that point, snaps the header
			// back. A cancel after the header fully shows still refreshes.
			if (mState == STATE_RELEASE) {
				refresh();
			} else {
				mState = STATE_DONE;
				setHeaderOffset(0);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
