/*
 * Supplies an endlessly repeating strip of ad images. Each position maps back onto the ad list by
 * taking it modulo the list size, and the image is loaded through the host fragment's bitmap tool.
 * Tapping an ad that has a jump target first records a statistics event if the host is an Internet
 * or Explore fragment. It then opens a WebFragment for that URL in other_container. The host
 * fragment supplies the bitmap loader, the statistics helper and navigation, so it must be
 * non-null when the adapter is built.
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
import com.work.driver.bean.ADBean;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.fragment.WebFragment;
import com.work.driver.fragment.main.ExploreFragment;
import com.work.driver.fragment.main.InternetFragment;
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;

import java.util.List;

public class ADAdapter extends BaseAdapter {

	private Context mContext;
	private List<ADBean> mList;
	private BitmapTools bitmapTools;
	private LayoutInflater mInflater;
	private BaseFragment mBaseFragment;

	public ADAdapter(Context mContext, List<ADBean> mList,
			BaseFragment mBaseFragment) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.mBaseFragment = mBaseFragment;
		// The bitmap tool is read from the fragment once, here, so a null fragment fails at
		// construction.
		this.bitmapTools = mBaseFragment.mBitmapTools;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returning 0 for a null or empty list means getView and getItem are never asked for a
	 * position, so the modulo by list size never sees zero.
	 */
	@Override
	public int getCount() {
		// Effectively endless so the ads loop around
		return mList != null && !mList.isEmpty() ? Integer.MAX_VALUE : 0;
	}

	@Override
	public Object getItem(int position) {
		// With three ads, position 7 gives 7 % 3 = 1, the second ad.
		return mList != null ? mList.get(position % mList.size()) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the raw position, so one ad gets a different id on each pass through the loop.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// A new row is inflated only when no recycled view is offered; it is inflated without
			// a parent.
			convertView = mInflater.inflate(R.layout.image_item, null);
		}
		final ADBean adBean = mList.get(position % mList.size());
		ImageView img = (ImageView) convertView.findViewById(R.id.imgView);

		// The listener is replaced on every bind, so a recycled view's click always refers to the
		// ad now shown.
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Ads without a jump target show but do nothing when tapped.
				if (!TextUtils.isEmpty(adBean.jump)) {

					// Only these two host types log an event, using the driver's did or an empty
					// string when no driver bean is set; other hosts navigate without logging.
					if (mBaseFragment instanceof InternetFragment) {
						((InternetFragment) mBaseFragment).mStatisticsUtils
								.setEvent(
										mContext,
										((InternetFragment) mBaseFragment).driverBean == null ? ""
												: ((InternetFragment) mBaseFragment).driverBean.did,
										K.intenrnetAd);
					} else if (mBaseFragment instanceof ExploreFragment) {
						((ExploreFragment) mBaseFragment).mStatisticsUtils
								.setEvent(
										mContext,
										((ExploreFragment) mBaseFragment).driverBean == null ? ""
												: ((ExploreFragment) mBaseFragment).driverBean.did,
										K.exploreAd);
					}

					Bundle bundle = new Bundle();
					bundle.putString(K.KEY_URL, adBean.jump);
					mBaseFragment.replaceFragment(new WebFragment(), bundle,
							R.id.other_container, true);
				}

			}
		});
		bitmapTools.disPlay(img, adBean.imgUrl);

		return convertView;
	}

}
