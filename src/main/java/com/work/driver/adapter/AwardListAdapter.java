/*
 * Lists awards, each with a name, a date and a details button. The button's label and background
 * depend on whether the award has been exchanged. A click on the button picks one of three
 * fragments from isExchange and awardType and opens it in other_container, passing the award bean.
 * CommonAdapter inflates the row and lets xUtils inject the annotated views and the click handler
 * into the holder.
 */
package com.work.driver.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.work.driver.R;
import com.work.driver.bean.AwardBean;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.fragment.wabao.AwardDetailsEntityFragment;
import com.work.driver.fragment.wabao.AwardDetailsVirtualFragment;
import com.work.driver.fragment.wabao.AwardPieceFragment;
import com.work.driver.utils.K;

import java.util.List;

public class AwardListAdapter extends CommonAdapter<AwardBean> {

	private BaseFragment mBaseFragment;

	public AwardListAdapter(Context context, List<AwardBean> mList,
			BaseFragment mBaseFragment) {
		super(context, mList);
		this.mBaseFragment = mBaseFragment;
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.item_award_list;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	/**
	 * A holder is created once per row view, and xUtils binds its click handler to that same
	 * holder, so the handler reads whatever award was last bound.
	 */
	private class ViewHolder extends BaseViewHolder {

		@ViewInject(R.id.tvAwardName)
		private TextView tvAwardName;

		@ViewInject(R.id.btnDetails)
		private Button btnDetails;

		@ViewInject(R.id.tvAwardDate)
		private TextView tvAwardDate;

		AwardBean awardBean;

		@Override
		public void inflaterContent(int position) {
			// awardBean is refreshed on every bind, so a recycled row's button acts on the award
			// now shown.
			awardBean = mList.get(position);

			// isExchange 0 shows the pieces label on a yellow shape; any other value shows the
			// prize label.
			if (awardBean.isExchange == 0) {
				btnDetails.setText("查看碎片");
				btnDetails.setBackgroundResource(R.drawable.shape_yellow_solid);
			} else {
				btnDetails.setText("查看奖品");
				btnDetails.setBackgroundResource(R.drawable.look_award);
			}

			tvAwardName.setText(awardBean.awardName);
			tvAwardDate.setText(awardBean.awardDate);
		}

		@OnClick(R.id.btnDetails)
		public void onBtnClick(View view) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(K.KEY_data, awardBean);

			// Only isExchange 1 opens a prize detail screen. 0, or any other value, opens the
			// piece screen.
			if (awardBean.isExchange == 1) {
				// awardType 0 opens the virtual-prize details; any other type opens the
				// physical-prize details.
				if (awardBean.awardType == 0) {
					mBaseFragment.replaceFragment(
							new AwardDetailsVirtualFragment(), bundle,
							R.id.other_container, true);
				} else {

					mBaseFragment.replaceFragment(
							new AwardDetailsEntityFragment(), bundle,
							R.id.other_container, true);
				}
			} else {
				mBaseFragment.replaceFragment(new AwardPieceFragment(), bundle,
						R.id.other_container, true);
			}

		}

	}
}
