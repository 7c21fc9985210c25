/*
 * Shows app recommendations as an endlessly looping strip of images, mapping each position onto
 * the list by modulo. Tapping an image opens AppDetailFragmnet in other_container and passes it
 * the whole recommendation bean. The list can be swapped with setmList, which does not call
 * notifyDataSetChanged itself.
 */
package com.work.driver.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.library.app.bitmap.BitmapTools;
import com.work.driver.R;
import com.work.driver.bean.AppDetailBean;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.fragment.appStore.AppDetailFragmnet;
import com.work.driver.utils.K;

import java.util.List;

public class AppRecomendAdapter extends BaseAdapter {

	private List<AppDetailBean> mList;
	private BaseFragment mBaseFragment;
	private LayoutInflater mInflater;
	private BitmapTools bitmapTools;

	/**
	 * Replaces the list reference. The view changes only after notifyDataSetChanged is called, and
	 * an empty list makes getCount return 0.
	 */
	public void setmList(List<AppDetailBean> mList) {
		this.mList = mList;
	}

	public AppRecomendAdapter(Context mContext, List<AppDetailBean> mList,
			BaseFragment mBaseFragment) {
		super();
		this.mList = mList;
		this.mBaseFragment = mBaseFragment;
		// The bitmap tool comes from the fragment, so the fragment must be non-null here.
		this.bitmapTools = mBaseFragment.mBitmapTools;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Effectively endless so the recommendations loop around
		return mList != null && !mList.isEmpty() ? Integer.MAX_VALUE : 0;
	}

	@Override
	public Object getItem(int position) {
		// For example, with four apps, position 10 gives 10 % 4 = 2, the third app.
		return mList != null ? mList.get(position % mList.size()) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_item, null);
		}
		// The bean is captured as final so the click listener below opens the app bound at this
		// moment.
		final AppDetailBean detailBean = mList.get(position % mList.size());
		ImageView img = (ImageView) convertView.findViewById(R.id.imgView);

		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();
				// The full bean travels to the detail screen under K.KEY_data, so that screen gets
				// all of its fields without another lookup.
				bundle.putSerializable(K.KEY_data, detailBean);
				mBaseFragment.replaceFragment(new AppDetailFragmnet(), bundle,
						R.id.other_container, true);

			}
		});
		// The image URL is the bean's img field.
		bitmapTools.disPlay(img, detailBean.img);

		return convertView;
	}

}
