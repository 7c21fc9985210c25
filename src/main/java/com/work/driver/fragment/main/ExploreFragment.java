/*
 * Builds an explore page from a grid, a list and an ad banner. onViewCreated starts two requests:
 * the page data through ExploreParser and the ads through AdListParser. Both results come back to
 * onDataRequestSucceed, which tells them apart by parser type. A single ad is shown as a static
 * image whose tag holds its jump URL, and a click opens that URL in a WebFragment. Two or more ads
 * hide that image and fill the auto-scrolling ViewFlow instead. getInstance shares one instance
 * through a static field, and onDestroy clears it.
 */
package com.work.driver.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.library.app.parser.InterfaceParser;
import com.library.app.view.CircleFlowIndicator;
import com.library.app.view.ViewFlow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.adapter.ADAdapter;
import com.work.driver.adapter.ExploreGvAdpter;
import com.work.driver.adapter.ExploreLvAdapter;
import com.work.driver.bean.ADBean;
import com.work.driver.bean.DriverNewBean;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.fragment.WebFragment;
import com.work.driver.parser.AdListParser;
import com.work.driver.parser.ExploreParser;
import com.work.driver.utils.K;
import com.work.driver.utils.StatisticsUtils;
import com.work.driver.utils.TextUtils;
import com.work.driver.view.NoScrollGridView;
import com.work.driver.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: ExploreFragment
 * @Description:探索
 */
public class ExploreFragment extends BaseFragment {
	private static ExploreFragment mExploreFragment;
	@ViewInject(R.id.gv)
	private NoScrollGridView gv;
	@ViewInject(R.id.lv)
	private NoScrollListView lv;
	@ViewInject(R.id.viewflow)
	private ViewFlow viewFlow;
	@ViewInject(R.id.viewflowindic)
	private CircleFlowIndicator indic;
	private ExploreLvAdapter mAdapter;
	/**
	 * Copied from the host in onCreate only when the host is a NewContainerActivity; otherwise it
	 * stays null.
	 */
	public DriverNewBean driverBean;
	/**
	 * This is replaced by the parser's list on each ad response, so it can become null.
	 */
	private List<ADBean> mList = new ArrayList<ADBean>();
	@ViewInject(R.id.defaultAd)
	private ImageView defaultAd;
	public static ExploreFragment getInstance() {
		if (mExploreFragment == null) {
			mExploreFragment = new ExploreFragment();
		}
		return mExploreFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActivity() != null && getActivity() instanceof NewContainerActivity) {
			driverBean = ((NewContainerActivity) getActivity()).driverBean;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 创建View
		return createView(inflater, container, R.layout.new_frg_explore);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// 初始化
		ViewUtils.inject(this, view);
		setBackAble();
		mStatisticsUtils = StatisticsUtils.getSingle(getActivity());
		initHeader();
		// 获取首页数据
		httpExplore();
		// 广告列表
		httpGetAdList(false, null, K.AdDrvExplore);
	}

	/**
	 * Assigned in onViewCreated; it stays null until the view exists.
	 */
	public StatisticsUtils mStatisticsUtils;

	private void initHeader() {
		viewFlow.setFlowIndicator(indic);
		// The flow starts at position 3000 and its timer runs before any adapter is attached; the
		// ADAdapter is set only when two or more ads arrive.
		viewFlow.setSelection(3000);
		viewFlow.startAutoFlowTimer();
	}

	/**
	 * 获取首页数据
	 */
	private void httpExplore() {
		ExploreParser parser = new ExploreParser(getActivity());
		http(true, parser, null);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof ExploreParser) {
			ExploreParser mParser = (ExploreParser) parser;
			// A new grid adapter is built on every response, while the list adapter is created
			// once and later refilled through setArrayToList.
			gv.setAdapter(new ExploreGvAdpter(getActivity(), this, mParser.tableList));
			if (mAdapter != null) {
				mAdapter.setArrayToList(mParser.bannerList);
			} else {
				mAdapter = new ExploreLvAdapter(getActivity(), this, mParser.bannerList);
			}
			// The adapter is set again on every response, and then an explicit refresh follows.
			lv.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		} else if (parser instanceof AdListParser) {
			mList = ((AdListParser) parser).list;
			if (mList != null) {
				// A null or empty list changes nothing: the default image stays visible with its
				// current tag.
				if (mList.size() == 1) {
					defaultAd.setTag(mList.get(0).jump);
					mBitmapTools.disPlay(defaultAd, mList.get(0).imgUrl);
				} else if (mList.size() > 1) {
					defaultAd.setVisibility(View.GONE);
					// The side buffer is sized to the ad count before the adapter is attached, for
					// example 3 for three ads.
					viewFlow.setmSideBuffer(mList.size());
					ADAdapter adAdapter = new ADAdapter(getActivity(), mList,this);
					viewFlow.setAdapter(adAdapter);
				}
			}
		} 
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.defaultAd:
			// The tag is the jump value of the single ad, set in onDataRequestSucceed.
			String url =(String) defaultAd.getTag();
			if (!TextUtils.isEmpty(url)) {
				Bundle bundle = new Bundle();
				bundle.putString(K.KEY_URL, url);
				// The URL is passed to WebFragment under K.KEY_URL, and the fragment is placed in
				// other_container.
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
		// Only the default ad image is wired here; the ViewFlow items receive this fragment
		// through ADAdapter.
		defaultAd.setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static reference makes the next getInstance call build a fresh fragment.
		mExploreFragment = null;
	}

}
