/*
 * Shows a grid of city names. Tapping one saves the trimmed text as the user's city, asks the
 * hosting NewContainerActivity to refresh its fragments and then pops the current fragment through
 * its mFragmentHelp.
 */
package com.work.driver.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.User;

import java.util.List;

public class LocationGvAdapter extends CommonAdapter<String> {

	public LocationGvAdapter(Context mContext,List<String> mList) {
		super(mContext, mList);
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.new_item_gv;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	private class ViewHolder extends BaseViewHolder {
		@ViewInject(R.id.tvContent)
		private TextView tvContent;

		@Override
		public void inflaterContent(int position) {
			tvContent.setText(mList.get(position));
		}

		@OnClick(R.id.tvContent)
		public void onclick(View v) {
			// Outside a NewContainerActivity the tap does nothing, and the city is not saved.
			if (mContext instanceof NewContainerActivity) {
				// The city is read back from the view, which inflaterContent filled from mList.
				User.saveCity(mContext, tvContent.getText().toString().trim());
				((NewContainerActivity) mContext).notifyDataSetChangedFragment();
				((NewContainerActivity) mContext).mFragmentHelp.popFragment();
			}
		}
	}
}
