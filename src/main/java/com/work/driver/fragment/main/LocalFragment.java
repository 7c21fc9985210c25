/*
 * Builds the local-station page: a grid, a list, an ad banner and a title label showing the user's
 * city. onViewCreated starts two requests, one through LocalstationParser for page data and one
 * through AdListParser for ads. Both results return to onDataRequestSucceed, which tells them
 * apart by parser type. A single ad is shown as a clickable static image that opens its jump URL
 * in a WebFragment. Two or more ads hide that image and fill the auto-scrolling ViewFlow.
 * getInstance shares one instance through a static field that onDestroy clears.
 */
package com.work.driver.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.library.app.view.CircleFlowIndicator;
import com.library.app.view.NoScrollGridView;
import com.library.app.view.NoScrollListView;
import com.library.app.view.ViewFlow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.adapter.ADAdapter;
import com.work.driver.adapter.ExploreLvAdapter;
import com.work.driver.adapter.LocalGvAdpter;
import com.work.driver.bean.ADBean;
import com.work.driver.bean.User;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.fragment.WebFragment;
import com.work.driver.parser.AdListParser;
import com.work.driver.parser.LocalstationParser;
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: LocalFragment
 * @Description:本地站
 */
public class LocalFragment extends BaseFragment {
	/**
	 * Cached by getInstance; after onDestroy sets it to null, a new fragment is created on the
	 * next call.
	 */
	private static LocalFragment mLocalFragment;
	@ViewInject(R.id.gv)
	private NoScrollGridView gv;
	@ViewInject(R.id.lv)
	private NoScrollListView lv;
	@ViewInject(R.id.viewflow)
	private ViewFlow viewFlow;
	@ViewInject(R.id.viewflowindic)
	private CircleFlowIndicator indic;
	@ViewInject(R.id.left_location)
	private TextView tvLocation;
	@ViewInject(R.id.defaultAd)
	private ImageView defaultAd;

	private ExploreLvAdapter mAdapter;
	/**
	 * This is replaced by the parser's list on each ad response and may become null.
	 */
	private List<ADBean> mList = new ArrayList<ADBean>();

	public static LocalFragment getInstance() {
		if (mLocalFragment == null) {
			mLocalFragment = new LocalFragment();
		}
		return mLocalFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 创建View
		return createView(inflater, container, R.layout.new_frg_local);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// 初始化
		ViewUtils.inject(this, view);
		// The location label stays visible even when no city is stored; in that case it keeps its
		// layout text.
		tvLocation.setVisibility(View.VISIBLE);
		viewFlow.setFlowIndicator(indic);
		// The flow starts at position 3000 and its timer runs before any adapter exists; ADAdapter
		// is attached only for two or more ads.
		viewFlow.setSelection(3000);
		viewFlow.startAutoFlowTimer();
		if (!TextUtils.isEmpty(User.getCity(getActivity()))) {
			// Every "市" in the stored city becomes "站", so "杭州市" is shown as "杭州站".
			tvLocation.setText(User.getCity(getActivity()).replace("市", "站"));
		}
		// 获取本地站首页数据
		httpLocalstation();
		// 广告列表
		httpGetAdList(false, null, K.AdDrvLocal);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The label is refreshed only when the fragment becomes hidden, not when it is shown
		// again.
		if (hidden) {
			if (!TextUtils.isEmpty(User.getCity(getActivity()))) {
				tvLocation.setText(User.getCity(getActivity()).replace("市", "站"));
			}
		}
	}

	/**
	 * 获取本地站首页数据
	 */
	private void httpLocalstation() {
		LocalstationParser parser = new LocalstationParser(getActivity());
		http(true, parser, null);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof LocalstationParser) {
			LocalstationParser mParser = (LocalstationParser) parser;
			// A new grid adapter is made per response; the list adapter is built once and later
			// refilled with setArrayToList.
			gv.setAdapter(new LocalGvAdpter(getActivity(), this, mParser.tableList));
			if (mAdapter != null) {
				mAdapter.setArrayToList(mParser.bannerList);
			} else {
				mAdapter = new ExploreLvAdapter(getActivity(), this, mParser.bannerList);
			}
			lv.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		} else if (parser instanceof AdListParser) {
			mList = ((AdListParser) parser).list;
			// A null or empty list falls through both branches, leaving the default image and its
			// tag unchanged.
			if (mList != null && mList.size() == 1) {
				defaultAd.setTag(mList.get(0).jump);
				mBitmapTools.disPlay(defaultAd, mList.get(0).imgUrl);
			} else if (mList != null && mList.size() > 1) {
				defaultAd.setVisibility(View.GONE);
				// The side buffer matches the ad count and is set before the adapter is attached.
				viewFlow.setmSideBuffer(mList.size());
				ADAdapter adAdapter = new ADAdapter(getActivity(), mList, this);
				viewFlow.setAdapter(adAdapter);
			}
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.defaultAd:
			// The tag holds the single ad's jump value, set when exactly one ad arrived.
			String url = (String) defaultAd.getTag();
			if (!TextUtils.isEmpty(url)) {
				Bundle bundle = new Bundle();
				bundle.putString(K.KEY_URL, url);
				replaceFragment(new WebFragment(), bundle, R.id.other_container, true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public void setClickEvent(View v) {
		// Only the default ad image gets a click listener here; the banner items get this fragment
		// through ADAdapter.
		defaultAd.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static reference lets getInstance build a new fragment next time.
		mLocalFragment = null;
	}

}
