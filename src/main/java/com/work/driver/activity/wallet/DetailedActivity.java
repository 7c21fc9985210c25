/*
 * Lists the wallet's income and expense records page by page in a pull-to-refresh list. mPage
 * holds the current page: onCreate and onRefresh ask for page 1, onMore advances it before asking,
 * and a failed load-more steps it back. Every result, and every error, goes through inflateLv. It
 * replaces the adapter's rows on a refresh or appends them otherwise, then tells the list how many
 * rows arrived.
 */
package com.work.driver.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.library.app.exception.ExceptionInfo;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.CustomListView;
import com.library.app.view.PullDownView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.activity.BaseActivity;
import com.work.driver.adapter.WalletDetailAdapter;
import com.work.driver.bean.WalletDetailBean;
import com.work.driver.parser.wallet.DetailParser;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DetailedActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {
	
	/**
	 * Starts at 1, the page onCreate requests first.
	 */
	private AtomicInteger mPage = new AtomicInteger(1);
	private WalletDetailAdapter adapter;
	
	@ViewInject(R.id.lv)
	private CustomListView lv;
	@ViewInject(R.id.list_empty)
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_detailed);
		ViewUtils.inject(this);
		
		setTitle("收支明细");
		setBackAble();
		
		adapter = new WalletDetailAdapter(this);
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(this);
		lv.setOnPullDownListener(this);
		lv.setEmptyView(emptyView);
		
		httpGetDetail(true, mPage.get(), null);
	}
	
	@Override
	public void setEvent() {
		
	}

	@Override
	public void onClickEvent(View v) {
		
	}
	
	/**
	 * type is handed to DetailParser unchanged; every call in this class passes null.
	 */
	private void httpGetDetail(boolean isShowDialog, int page, String type){
		DetailParser parser = new DetailParser(this, page, type);
		http(isShowDialog, parser, null);
	}
	
	public void onDataRequestSucceed(InterfaceParser parser) {
		super.onDataRequestSucceed(parser);
		if(parser instanceof DetailParser){
			DetailParser detailParser = (DetailParser) parser;
			inflateLv(detailParser.mList);
		}
	}
	
	public void onDataRequestError(InterfaceParser parser, ExceptionInfo errorInfo) {
		super.onDataRequestError(parser, errorInfo);
		// A failed "more" gives its page back, so the next pull asks for the same page again.
		if (lv.getRequestType() == CustomListView.LOADMORE)
			mPage.decrementAndGet();
		inflateLv(null);
	}
	
	private void inflateLv(List<WalletDetailBean> list){
		// The list's current request type, not the call that produced the data, decides between
		// replacing and appending rows, so it must still reflect the pull that started this
		// request.
		if (lv.getRequestType() == CustomListView.REFRESH) {
			adapter.refresh(list);
			lv.RefreshComplete();
		} else {
			adapter.more(list);
		}
		
		// On the error path the list is null, size() throws, and the catch reports zero rows to
		// the list instead.
		try {
			lv.onSuccess(list.size());
		} catch (NullPointerException e) {
			lv.onSuccess(0);
		}
		
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 before the request means the next onMore asks for page 2.
		mPage.set(1);
		httpGetDetail(false, mPage.get(), null);
	}

	@Override
	public void onMore() {
		// Example: after pages 1 and 2 have loaded, a pull for more asks for page 3; if that
		// fails, the error handler puts mPage back to 2.
		httpGetDetail(true, mPage.addAndGet(1), null);
	}

}
