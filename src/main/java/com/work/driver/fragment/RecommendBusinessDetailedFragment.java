/*
 * Shows the details of one business, passed in the arguments as a serialized BusinessBean. The
 * screen holds the business image, a QR code generated from qrUrl, and the bean's text fields. No
 * request is made. The share button opens the share dialog of WXShareMannager with the business
 * name, its description and a fixed download link.
 */
package com.work.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.support.sdk.zxing.QRTools;
import com.work.driver.R;
import com.work.driver.bean.BusinessBean;
import com.work.driver.utils.K;
import com.work.driver.utils.weixin.WXShareMannager;

/**
 * 商家详细
 */
public class RecommendBusinessDetailedFragment extends BaseFragment {
	private BusinessBean businessBean;

	@ViewInject(R.id.imgBtnShare)
	private ImageButton imgBtnShare;
	@ViewInject(R.id.imgBusiness)
	private ImageView imgBusiness;
	@ViewInject(R.id.imgQr)
	private ImageView imgQr;
	@ViewInject(R.id.tvName)
	private TextView tvName;
	@ViewInject(R.id.tvPhone)
	private TextView tvPhone;
	@ViewInject(R.id.tvTime)
	private TextView tvTime;
	@ViewInject(R.id.tvAddress)
	private TextView tvAddress;
	@ViewInject(R.id.tvInfo)
	private TextView tvInfo;
	@ViewInject(R.id.tvRange)
	private TextView tvRange;

	private WXShareMannager shareMannager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// onViewCreated reads businessBean without a check, so callers must pass the bean under
		// K.KEY_data.
		if (bundle != null) {
			businessBean = (BusinessBean) bundle.getSerializable(K.KEY_data);
		}
		// Created once per fragment instance, before the view exists, so the share click can
		// always use it.
		shareMannager = new WXShareMannager(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container,
				R.layout.new_frg_business_detailed);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setTitle("活动详情");
		setBackAble();
		imgBtnShare.setVisibility(View.VISIBLE);
		
		mBitmapTools.disPlay(imgBusiness, businessBean.infoImgUrl);
		QRTools qrTools = new QRTools();
		// The QR bitmap is built synchronously from businessBean.qrUrl each time the view is
		// created.
		imgQr.setImageBitmap(qrTools.createQRImage(businessBean.qrUrl));
		
		tvName.setText(businessBean.bussinessName);
		tvPhone.setText(businessBean.phone);
		tvTime.setText(businessBean.time);
		tvAddress.setText(businessBean.address);
		tvInfo.setText(businessBean.bussinessInfo);
		tvRange.setText(businessBean.range);
	}

	/**
	 * Left empty because everything shown comes from the arguments.
	 */
	@Override
	protected void requestDate() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.imgBtnShare:
			// Shares the business name as the title and the description as the text, together with
			// a fixed link.
			shareMannager.showShareDialog(getActivity(),
					businessBean.bussinessName, businessBean.bussinessInfo,
					"http://share.driverapp.example/download");
			break;
		default:
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		imgBtnShare.setOnClickListener(this);
	}

	@Override
	public void notifyDataSetChanged() {
	}
}
