/*
 * Binds ExploreBean items to a grid through CommonAdapter, each cell showing a name and an image
 * loaded by mBitmapTools. Tapping a cell with a URL records a statistics event when the item has a
 * uvid and the host fragment is an ExploreFragment, and then opens the URL in a WebFragment inside
 * other_container. The holder keeps the bean it was last bound to, so a click acts on the item a
 * recycled cell shows now.
 */
package com.work.driver.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.work.driver.R;
import com.work.driver.bean.ExploreBean;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.fragment.WebFragment;
import com.work.driver.fragment.main.ExploreFragment;
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;

import java.util.List;

public class ExploreGvAdpter extends CommonAdapter<ExploreBean> {

	private BaseFragment mBaseFragment;

	public ExploreGvAdpter(Context mContext, BaseFragment mBaseFragment,
			List<ExploreBean> mList) {
		super(mContext, mList);
		this.mBaseFragment = mBaseFragment;
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.new_frg_explore_gv_item;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	private class ViewHolder extends BaseViewHolder {
		@ViewInject(R.id.imgIcon)
		private ImageView imgIcon;
		@ViewInject(R.id.tvName)
		private TextView tvName;
		ExploreBean exploreBean;

		@Override
		public void inflaterContent(int position) {
			exploreBean = mList.get(position);
			tvName.setText(exploreBean.name);
			mBitmapTools.disPlay(imgIcon, exploreBean.img);
		}

		@OnClick(R.id.rlItem)
		public void itemClick(View v) {
			// With an empty URL the tap does nothing, and no statistics event is sent either.
			if (!TextUtils.isEmpty(exploreBean.url)) {
				if (!TextUtils.isEmpty(exploreBean.uvid)) {
					// The driver id falls back to an empty string when no driverBean is loaded.
					if (mBaseFragment instanceof ExploreFragment) {
						((ExploreFragment) mBaseFragment).mStatisticsUtils
								.setEvent(
										mContext,
										((ExploreFragment) mBaseFragment).driverBean == null ? ""
												: ((ExploreFragment) mBaseFragment).driverBean.did,
										exploreBean.uvid);
					}
				}

				Bundle bundle = new Bundle();
				bundle.putString(K.KEY_URL, exploreBean.url);
				mBaseFragment.replaceFragment(new WebFragment(), bundle,
						R.id.other_container, true);
			}
		}
	}
}
