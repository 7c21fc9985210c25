/*
 * Shows Wi-Fi scan results in a list, each row giving the network's SSID plus an icon and label
 * picked from its signal level. The label texts come from a string array read once in the
 * constructor, which the view holder indexes by that level.
 */
package com.work.driver.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;

import java.util.List;

public class NewWifiAdapter extends CommonAdapter<ScanResult> {

	private String[] array;

	public NewWifiAdapter(Context context, List<ScanResult> mList) {
		super(context, mList);
		// Indexed by signal level 0 to 3 in setLevel, so the array needs at least four entries.
		array = context.getResources().getStringArray(R.array.signal_strength);
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.new_frg_wifi_item;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	class ViewHolder extends BaseViewHolder {

		@ViewInject(R.id.wifi_name)
		private TextView wifi_name;
		@ViewInject(R.id.wifi_signal)
		private TextView wifi_signal;
		@ViewInject(R.id.img_wifi)
		private ImageView img_wifi;


		/**
		 * 按信号等级 0~3 设置图标和强度文字
		 */
		public void setLevel(ScanResult mScanResult) {
			// Buckets the RSSI into four levels, 0 through 3; the default branch clamps any other
			// value to 3 so the array index stays in range.
			int signalLevel = WifiManager.calculateSignalLevel(mScanResult.level, 4);

			int imgId = 0;
			switch (signalLevel) {
				case 0:
					imgId = R.drawable.nolock_wifi1;
					break;
				case 1:
					imgId = R.drawable.nolock_wifi2;
					break;
				case 2:
					imgId = R.drawable.nolock_wifi3;
					break;
				case 3:
					imgId = R.drawable.nolock_wifi4;
					break;
				default:
					imgId = R.drawable.nolock_wifi4;
					signalLevel = 3;
					break;
			}
			img_wifi.setImageResource(imgId);
			wifi_signal.setText("信号强度:" + array[signalLevel]);
		}

		@Override
		public void inflaterContent(int position) {
			ScanResult sr = mList.get(position);
			wifi_name.setText(sr.SSID);
			setLevel(sr);
		}

	}

}
