/*
 * Shows recommended apps in a paged pull-to-refresh list, under a header with an auto-scrolling
 * banner and four featured slots. requestDate loads page 1. onDataRequestSucceed fills the
 * featured slots from appTable, rebuilds the banner adapter and either replaces or extends the
 * list, depending on the page field. Pulling down resets to page 1 and pulling up asks for the
 * next page, and either way a delayed handler message ends the refresh indicator. Tapping a
 * featured slot or the manage button replaces this fragment with a detail or download-manager
 * fragment.
 */
package com.work.driver.fragment.appStore;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.library.app.download.DownloadManager;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.CircleFlowIndicator;
import com.library.app.view.CusToast;
import com.library.app.view.ViewFlow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.adapter.AppRecomendAdapter;
import com.work.driver.adapter.RecommendAdapter;
import com.work.driver.bean.AppDetailBean;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.parser.AppRecommendNewParser;
import com.work.driver.utils.K;

import java.util.List;

public class AppRecommendFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/* 加载更多 */
	private RecommendAdapter mAdapter;
	/**
	 * The page being shown; when it is 1, a response replaces the list instead of adding to it.
	 */
	private int page = 1;
	/* 头部控件 */
	private View headView;
	private ViewFlow viewFlow;
	public List<AppDetailBean> appTable;
	private LinearLayout linRecommend;

	@ViewInject(R.id.img_manage)
	private ImageButton manage;
	@ViewInject(R.id.lv)
	private PullToRefreshListView lv;
	private AppRecomendAdapter appRecomendAdapter;

	private DownloadManager downloadManager;
	/**
	 * Size of the last page received; below 15, pulling up is treated as having reached the end.
	 */
	private int lastPageSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		downloadManager = ((NewContainerActivity) getActivity()).downloadManager;
		mAdapter = new RecommendAdapter(getActivity(), downloadManager, null, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container, R.layout.new_frg_apprecommend);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setTitle(R.string.title_apprecommend);
		setBackAble();
		manage.setVisibility(View.VISIBLE);
		// headView stays set after its first creation, so the header is built and attached to the
		// list only once per fragment instance.
		if (headView == null) {
			initHeader();
			lv.getRefreshableView().addHeaderView(headView);
			lv.setAdapter(mAdapter);
		}
	}

	@Override
	public void onStop() {
		try {
			if (downloadManager != null) {
				downloadManager.backupDownloadInfoList();
			}
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		super.onStop();

	}

	@Override
	protected void requestDate() {
		httpRecommend(1);
	}

	@Override
	protected void inflateContent() {
		mAdapter.notifyDataSetChanged();
	}

	/* 初始化头部 */
	private void initHeader() {
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.new_recommend_head, null);
		linRecommend = (LinearLayout) headView.findViewById(R.id.linRecommend);
		viewFlow = (ViewFlow) headView.findViewById(R.id.viewflow);
		CircleFlowIndicator indic = (CircleFlowIndicator) headView.findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setSelection(3000);
		viewFlow.startAutoFlowTimer();
	}

	private void inflateHead(List<AppDetailBean> list) {
		if (list==null||list.size()<=0) {
			return;
		}	
		// Child i shows list item i. Here i counts every child, not only the LinearLayouts, and
		// children past the end of the list stay as they are.
		for (int i = 0; i < linRecommend.getChildCount() && i < list.size(); i++) {
			View view = linRecommend.getChildAt(i);
			// Only LinearLayout children get the click listener; their TextView children show the
			// name and their ImageView children the icon.
			if (view instanceof LinearLayout) {
				view.setOnClickListener(this);
				for (int j = 0; j < ((LinearLayout) view).getChildCount(); j++) {
					View chileView = ((LinearLayout) view).getChildAt(j);
					if (chileView instanceof TextView) {
						((TextView) chileView).setText(list.get(i).name);
					} else if (chileView instanceof ImageView) {
						mBitmapTools.disPlay((ImageView) chileView, list.get(i).icon);
					}
				}
			}

		}

	}

	/*** 从推荐列表 头部 推荐跳转到详情页 */
	private void openAppDetailFormHeadTable(int pos) {
		// Positions 1 to 4 map to indices 0 to 3, and a position past the end of the list opens
		// nothing.
		if (appTable == null || appTable.size() < pos) {
			return;
		}
		AppDetailBean appDetailBean = null;
		switch (pos) {
		case 1:
			appDetailBean = appTable.get(0);
			break;
		case 2:
			appDetailBean = appTable.get(1);
			break;
		case 3:
			appDetailBean = appTable.get(2);
			break;
		case 4:
			appDetailBean = appTable.get(3);
			break;
		default:
			break;
		}

		if (appDetailBean != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(K.KEY_data, appDetailBean);
			replaceFragment(new AppDetailFragmnet(), bundle, R.id.other_container, true);
		}

	}

	private void httpRecommend(int page) {
		AppRecommendNewParser parser = new AppRecommendNewParser(getActivity(), page);
		http(true, parser, null);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof AppRecommendNewParser) {
			AppRecommendNewParser recommendNewParser = (AppRecommendNewParser) parser;
			appTable = recommendNewParser.appTable;

			inflateHead(appTable);

			appRecomendAdapter = new AppRecomendAdapter(getActivity(), recommendNewParser.appBanner,this);
			viewFlow.setAdapter(appRecomendAdapter);
			// The banner's side buffer is set to the number of banner items.
			viewFlow.setmSideBuffer(recommendNewParser.appBanner.size()); 

			// Recorded for onPullUpToRefresh before this page is merged into the list.
			lastPageSize = recommendNewParser.appList.size(); 

			// Reads the page field, not the request's page argument; requestDate asks for page 1
			// while the field keeps its initial value of 1, so the first load replaces the list.
			if (page == 1) {
				mAdapter.getList().clear();
				mAdapter.setArrayToList(recommendNewParser.appList);
			} else {
				mAdapter.addArraysToList(recommendNewParser.appList);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.img_manage:
			replaceFragment(new DownManageFragment(), null, R.id.other_container, true);
			break;
		case R.id.lin1:
			openAppDetailFormHeadTable(1);
			break;
		case R.id.lin2:
			openAppDetailFormHeadTable(2);
			break;
		case R.id.lin3:
			openAppDetailFormHeadTable(3);
			break;
		case R.id.lin4:
			openAppDetailFormHeadTable(4);
			break;
		default:
			break;
		}

	}

	@Override
	public void setClickEvent(View v) {
		manage.setOnClickListener(this);
		lv.setMode(PullToRefreshBase.Mode.BOTH);
		lv.setOnRefreshListener(this);
	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The refresh indicator is closed after one second whether or not the request has
		// finished.
		handler.sendEmptyMessageDelayed(0, 1000);
		page = 1;
		httpRecommend(page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		handler.sendEmptyMessageDelayed(0, 1000);
		// A last page of 12 items shows the "no more data" toast without sending a request; a full
		// page of 15 moves on to the next page.
		if (lastPageSize < 15) {
			CusToast.makeText(getActivity(), "没有数据啦~", Toast.LENGTH_SHORT).show();
		} else {
			page++;
			httpRecommend(page);
		}

	}

	/**
	 * Any message closes the list's refresh indicator; the message content is ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			lv.onRefreshComplete();
		}
	};
}
