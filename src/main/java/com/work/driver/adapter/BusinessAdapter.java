/*
 * Lists businesses with an icon, a name, an info line and a reward amount. Row inflation, holders
 * and view injection come from CommonAdapter.
 */
package com.work.driver.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.bean.BusinessBean;

import java.util.List;

public class BusinessAdapter extends CommonAdapter<BusinessBean> {

	public BusinessAdapter(Context context, List<BusinessBean> mList) {
		super(context, mList);
	}

	/**
	 * Starts with an empty list, which is filled later through CommonAdapter's add or set methods.
	 */
	public BusinessAdapter(Context context) {
		super(context);
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.item_business_list;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	private class ViewHolder extends BaseViewHolder {

		@ViewInject(R.id.imgBusiness)
		private ImageView imgBusiness;

		@ViewInject(R.id.tvName)
		private TextView tvName;

		@ViewInject(R.id.tvBusinessInfo)
		private TextView tvBusinessInfo;

		@ViewInject(R.id.tvRewardNum)
		private TextView tvRewardNum;

		@Override
		public void inflaterContent(int position) {

			BusinessBean business = mList.get(position);

			// The icon loads through the bitmap tool that CommonAdapter took from the activity.
			mBitmapTools.disPlay(imgBusiness, business.iconImgUrl);

			tvName.setText(business.bussinessName);
			tvBusinessInfo.setText(business.bussinessInfo);
			// The reward gets the 元 suffix, so a reward of 5 shows as "5元".
			tvRewardNum.setText(business.reward + "元");

		}

	}
}
