/*
 * Binds each IntegralBean to an item_sign_list row. The two overrides supply the row layout and a
 * new holder, and the holder writes the date and one line with both point counts.
 */
package com.work.driver.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.bean.IntegralBean;

import java.util.List;

/**
 * 积分记录:日期和当天的签到、点赞积分
 */
public class IntegralAdapter extends CommonAdapter<IntegralBean> {

	public IntegralAdapter(List<IntegralBean> mList, Context context) {
		super(context, mList);
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.item_sign_list;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	private class ViewHolder extends BaseViewHolder {
		@ViewInject(R.id.txt_date_time)
		private TextView date;

		@ViewInject(R.id.txt_date_content)
		private TextView content;

		@Override
		public void inflaterContent(int position) {
			IntegralBean bean = mList.get(position);
			date.setText(bean.date);
			// For integral_sign 5 and integral_zan 2 this shows "签到积分:5  点赞积分:2".
			content.setText("签到积分:" + bean.integral_sign + "  点赞积分:"
					+ bean.integral_zan);
		}
	}
}
