/*
 * Shows the details of a virtual prize, reading a prize bean and a refresh flag from the arguments
 * in onCreate. Exchange details already on the bean are shown directly. Otherwise they are fetched
 * with a detail request, and the result is written back to the bean before it is displayed.
 * Display does not branch on a delivery state: the image, tip, code and content are shown as
 * received. On destroy, when the flag is set, the host tagged with the AwardFragment class name is
 * told to reload its list.
 */
package com.work.driver.fragment.wabao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.bean.AwardBean;
import com.work.driver.bean.AwardExchangeBean;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.parser.wabao.PrizeDetailParser;
import com.work.driver.utils.K;

/**
 * 奖品详情 - 虚拟
 */
public class AwardDetailsVirtualFragment extends BaseFragment {
	@ViewInject(R.id.imgAwardPiece)
	private ImageView imgAwardPiece;

	@ViewInject(R.id.tvAwardWay)
	private TextView tvAwardWay;

	@ViewInject(R.id.tvAwardNum)
	private TextView tvAwardNum;

	@ViewInject(R.id.tvAwardContent)
	private TextView tvAwardContent;

	private boolean isRefreshList = false;
	/**
	 * Holds the prize passed in; the detail response is written into its awardExchangeBean, so
	 * recreating this view reuses it instead of requesting again.
	 */
	private AwardBean mAwardBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		mAwardBean = (AwardBean) bundle.getSerializable(K.KEY_data);
		isRefreshList = bundle.getBoolean(K.KEY_boolean);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container,
				R.layout.fragment_award_details_virtual);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);

		setTitle(R.string.title_award_detail);
		setBackAble();

		AwardExchangeBean bean = mAwardBean.awardExchangeBean;
		// 已有兑换信息时直接显示，否则请求详情
		if (bean != null) {
			initData(bean);
		} else {
			httpPrizeDetail(mAwardBean.aid);
		}
	}

	/**
	 * 初始化
	 */
	private void initData(AwardExchangeBean bean) {
		mBitmapTools.disPlay(imgAwardPiece, bean.awardImg);
		// Tip and code are set unconditionally, with no state check as in the physical-prize
		// screen.
		tvAwardWay.setText(bean.awardTip);
		tvAwardNum.setText(bean.awardCode);
		tvAwardContent.setText(bean.awardContent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// 需要刷新列表
		if (isRefreshList) {
			// Runs after super.onDestroy; the tagged fragment is cast to BaseFragment, and
			// AwardFragment's notifyDataSetChanged reloads only its first tab from page 0.
			BaseFragment fragment = (BaseFragment) getFragmentManager()
					.findFragmentByTag(AwardFragment.class.getSimpleName());
			fragment.notifyDataSetChanged();
		}
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof PrizeDetailParser) {
			PrizeDetailParser httpParser = ((PrizeDetailParser) parser);

			// 将请求的信息保存 避免再次发送请求
			mAwardBean.awardExchangeBean = httpParser.awardExchangeBean;

			initData(httpParser.awardExchangeBean);
		}
	}

	private void httpPrizeDetail(String aid) {
		PrizeDetailParser parser = new PrizeDetailParser(getActivity(), aid);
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
	}
}
