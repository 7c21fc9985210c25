/*
 * Shows one pageable award list, sending a type value with every request and using
 * pull-to-refresh. Pulling down resets to page 0, and pulling up asks for the next page only when
 * the previous response was full. Both pulls schedule the refresh spinner to stop one second later
 * through a handler. A response for page 0 replaces the adapter, later pages append to it, and a
 * delete response empties the adapter's list in place. The requestDate override requests the
 * current page.
 */
package com.work.driver.fragment.wabao;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.CusToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.adapter.AwardListAdapter;
import com.work.driver.bean.AwardBean;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.parser.wabao.DelOverdueParser;
import com.work.driver.parser.wabao.LotterListParser;

import java.util.List;

/**
 * type is set through this constructor, kept in the arguments, and sent with every list request.
 */
@SuppressLint("ValidFragment")
public class AwardListFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2 {
	@ViewInject(R.id.lv)
	private PullToRefreshListView lv;
	private String type;

	private AwardListAdapter awardListAdapter;

	// 开始时页数从0开始
	private int page = 0;
	// 请求数据后的返回数量
	private int lastPageSize = 0;

	public AwardListFragment() {
	}

	public AwardListFragment(String type) {
		Bundle args = new Bundle();
		args.putString("type", type);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getArguments().getString("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container,
				R.layout.fragment_award_list);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ViewUtils.inject(this, view);

		lv.setOnRefreshListener(this);
	}

	@Override
	protected void requestDate() {
		httpAwardList(page);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (awardListAdapter != null) {
			awardListAdapter.notifyDataSetChanged();
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Ends the refresh animation; both pull callbacks post here with a one-second delay,
			// whether or not the request has finished.
			lv.onRefreshComplete();
		}
	};

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof LotterListParser) {
			LotterListParser lotterListParser = ((LotterListParser) parser);

			lastPageSize = lotterListParser.list.size();
			// A response of 15 or more items turns on pulling from both ends, which enables
			// load-more; 15 items switch the mode and 14 leave it. Nothing here switches it back.
			if (lastPageSize > 14) {
				lv.setMode(PullToRefreshBase.Mode.BOTH);
			}

			// A page 0 response builds a new adapter over the returned list, while later pages
			// append to the existing adapter; setAdapter runs in both cases.
			if (page == 0) {
				awardListAdapter = new AwardListAdapter(getActivity(),
						lotterListParser.list, this);
			} else {
				awardListAdapter.addArraysToList(lotterListParser.list);
			}
			lv.setAdapter(awardListAdapter);
			awardListAdapter.notifyDataSetChanged();
		} else if (parser instanceof DelOverdueParser && awardListAdapter != null) {
			// Clears the adapter's own list object in place instead of reloading, so the view
			// empties right after a delete.
			List<AwardBean> list = awardListAdapter.getList();
			if (list != null) {
				list.clear();
			}
			awardListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 请求我的奖券数据列表
	 * 
	 * @param page
	 *            页数
	 */
	private void httpAwardList(int page) {
		LotterListParser parser = new LotterListParser(getActivity(), type,
				page);
		http(true, parser, null);
	}

	/**
	 * 删除过期所有的奖券数据
	 */
	public void delData() {
		DelOverdueParser parser = new DelOverdueParser(getActivity());
		http(true, parser, null);
	}

	@Override
	public void onClickEvent(View v) {
	}

	@Override
	public void setClickEvent(View v) {

	}

	@Override
	public void notifyDataSetChanged() {
		// Resetting to page 0 makes the response take the replace branch in onDataRequestSucceed,
		// not the append branch.
		page = 0;
		httpAwardList(page);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Posted before the request, so the spinner stops after one second even if the response
		// arrives later.
		handler.sendEmptyMessageDelayed(0, 1000);
		page = 0;
		httpAwardList(page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		handler.sendEmptyMessageDelayed(0, 1000);
		// lastPageSize is the item count of the last response, so a short page stops further loading.
		if (lastPageSize < 15) {
			CusToast.makeText(getActivity(), "没有数据啦~", Toast.LENGTH_SHORT)
					.show();
		} else {
			// 将请求页数++
			page++;
			// Example: a first response of 15 items leaves lastPageSize at 15, so this pull
			// requests page 1. If page 1 returns 6 items, the next pull only shows the
			// no-more-data toast.
			httpAwardList(page);
		}
	}

}
