/*
 * Binds LocalstationBean items to a grid of images through CommonAdapter. Tapping an image with a
 * non-empty URL opens it in a WebFragment inside other_container, and the bundle also carries
 * K.KEY_boolean set to true. A tap on an item with an empty URL has no effect.
 */
package com.work.driver.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.work.driver.R;
import com.work.driver.bean.LocalstationBean;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.fragment.WebFragment;
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;

import java.util.List;

public class LocalGvAdpter extends CommonAdapter<LocalstationBean> {

	private BaseFragment mBaseFragment;

	public LocalGvAdpter(Context mContext, BaseFragment mBaseFragment,
			List<LocalstationBean> mList) {
		super(mContext, mList);
		this.mBaseFragment = mBaseFragment;
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.item_image;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	private class ViewHolder extends BaseViewHolder {
		@ViewInject(R.id.imageview)
		private ImageView imgIcon;
		/**
		 * Set on each bind, so a tap acts on the item the recycled cell shows now.
		 */
		LocalstationBean localstationBean;

		@Override
		public void inflaterContent(int position) {
			localstationBean = mList.get(position);
			mBitmapTools.disPlay(imgIcon, localstationBean.img);
		}

		@OnClick(R.id.imageview)
		public void itemClick(View v) {
			if (!TextUtils.isEmpty(localstationBean.url)) {
				Bundle bundle = new Bundle();
				bundle.putString(K.KEY_URL, localstationBean.url);
				bundle.putBoolean(K.KEY_boolean, true);
				mBaseFragment.replaceFragment(new WebFragment(),
						bundle, R.id.other_container, true);
			}
		}
	}
}
