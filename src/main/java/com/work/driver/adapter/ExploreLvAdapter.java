/*
 * Binds ExploreBean items to a list through CommonAdapter, with a name and an image in each row. A
 * tap on the row or on its image goes through openWebView, which opens the item's URL in a
 * WebFragment inside other_container.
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
import com.work.driver.utils.K;

import java.util.List;

public class ExploreLvAdapter extends CommonAdapter<ExploreBean> {

	private BaseFragment mBaseFragment;

	public ExploreLvAdapter(Context mContext, BaseFragment mBaseFragment,
			List<ExploreBean> mList) {
		super(mContext, mList);
		this.mBaseFragment = mBaseFragment;
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.new_frg_explore_lv_item;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	private class ViewHolder extends BaseViewHolder {
		@ViewInject(R.id.imgContent)
		private ImageView imgContent;
		@ViewInject(R.id.tvName)
		private TextView tvName;
		/**
		 * Set on each bind, so clicks on a recycled row use the item it shows now.
		 */
		ExploreBean exploreBean;

		@Override
		public void inflaterContent(int position) {
			exploreBean = mList.get(position);
			tvName.setText(exploreBean.name);
			mBitmapTools.disPlay(imgContent, exploreBean.img);
		}

		@OnClick(R.id.llItem)
		public void itemClick(View v) {
			openWebView();
		}

		@OnClick(R.id.imgContent)
		public void imgClick(View v) {
			openWebView();
		}

		/**
		 * Passes the bound item's URL under K.KEY_URL as it is.
		 */
		private void openWebView() {
			Bundle bundle = new Bundle();
			bundle.putString(K.KEY_URL, exploreBean.url);
			mBaseFragment.replaceFragment(new WebFragment(),
					bundle, R.id.other_container, true);
		}
	}
}
