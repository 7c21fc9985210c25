/*
 * Loads one paged list of recommended businesses for a driver id and an order column. Pull-down
 * reloads the list and pull-up fetches the next page. requestDate and both refresh callbacks go
 * through httpBusiness. onDataRequestSucceed builds a new adapter for page 1 and appends later
 * pages to it. Pull-up is enabled only when the first page has 15 or more items. Tapping a row
 * opens RecommendBusinessDetailedFragment with that BusinessBean.
 */
package com.work.driver.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.CusToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.adapter.BusinessAdapter;
import com.work.driver.bean.BusinessBean;
import com.work.driver.parser.BusinessParser;
import com.work.driver.utils.K;

/**
 * 推荐商家
 */
@SuppressLint("ValidFragment")
public class RecommendBusinessSubFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
	private BusinessAdapter mAdapter;
	/**
	 * Page number of the last request. It starts at 1 and is reset to 1 on pull-down.
	 */
	private int mPage = 1;
	/**
	 * Item count of the latest response, used to decide whether another page may exist.
	 */
	private int mPageSize;

	private String did;
	private String orderColumn;

	@ViewInject(R.id.linNothing)
	private LinearLayout linNothing;
	@ViewInject(R.id.lv)
	private PullToRefreshListView lv;
	
	public RecommendBusinessSubFragment() {
	}

	/**
	 * The values go into the arguments, not into fields, so they survive the fragment being
	 * recreated through the empty constructor.
	 */
	public RecommendBusinessSubFragment(String did, String orderColumn) {
		Bundle args = new Bundle();
		args.putString("did", did);
		args.putString("orderColumn", orderColumn);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are required here. A fragment built with the empty constructor and never given
		// arguments has none.
		did = getArguments().getString("did");
		orderColumn = getArguments().getString("orderColumn");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container,
				R.layout.new_frg_business_sub);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		lv.setOnItemClickListener(this);
		lv.setOnRefreshListener(this);
	}

	@Override
	protected void requestDate() {
		httpBusiness(mPage, null);
	}

	private void httpBusiness(int page, View v) {
		BusinessParser parser = new BusinessParser(getActivity(), page, did, orderColumn);
		http(true, parser, v);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof BusinessParser) {
			BusinessParser businessParser = (BusinessParser) parser;
			mPageSize = businessParser.mBusinessBeans.size();
			// Page 1 replaces everything. Zero items shows the empty view and returns before
			// notifyDataSetChanged, because no adapter exists yet.
			if (mPage == 1) {
				if (mPageSize == 0) {
					lv.setVisibility(View.GONE);
					linNothing.setVisibility(View.VISIBLE);
					return;
				} else {
					lv.setVisibility(View.VISIBLE);
					linNothing.setVisibility(View.GONE);
					// A first page with 15 or more items turns on both pull directions so that
					// more pages can be loaded.
					if (mPageSize >= 15) {
						lv.setMode(PullToRefreshBase.Mode.BOTH);
					}
					mAdapter = new BusinessAdapter(getActivity(),
							businessParser.mBusinessBeans);
					lv.setAdapter(mAdapter);
				}
			} else {
				// Later pages are appended to the existing adapter. An empty later page appends
				// nothing and sets mPageSize to 0, which stops further pull-ups.
				mAdapter.addArraysToList(businessParser.mBusinessBeans);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The detail screen receives the tapped bean under K.KEY_data, which it requires.
		bundle.putSerializable(K.KEY_data, (BusinessBean) parent.getItemAtPosition(position));
		replaceFragment(new RecommendBusinessDetailedFragment(), bundle, R.id.other_container, true);
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void setClickEvent(View v) {

	}

	@Override
	public void notifyDataSetChanged() {

	}

	/**
	 * Closes the refresh indicator one second after a pull, whether or not the request has
	 * finished.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			lv.onRefreshComplete();
		};
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		handler.sendEmptyMessageDelayed(0, 1000);
		mPage = 1;
		httpBusiness(mPage, null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		handler.sendEmptyMessageDelayed(0, 1000);
		// Fewer than 15 items in the last response means there is no next page. A toast is shown
		// and mPage stays the same; for example, 8 items on page 2 means page 3 is never
		// requested.
		if (mPageSize < 15) {
			CusToast.makeText(getActivity(), "没有数据啦~", Toast.LENGTH_SHORT).show();
		} else {
			++mPage;
			httpBusiness(mPage, null);
		}
	}
}
