/*
 * Ends the component it was created for when a broadcast with action K.Filter arrives. A
 * BaseActivity is finished. A BackgroundService first cancels its TimeReceiver polling through
 * PollingUtils, then stops itself.
 */
package com.work.driver.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.work.driver.activity.BaseActivity;
import com.work.driver.server.BackgroundService;
import com.work.driver.utils.K;
import com.work.driver.utils.PollingUtils;

public class MyBroadcastReciver extends BroadcastReceiver {

	/**
	 * The owner whose lifetime this receiver ends; on receipt, contexts of any other type are
	 * ignored.
	 */
	private Context mContext;

	public MyBroadcastReciver(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// K.Filter.equals(action) also handles a null action without throwing.
		if (K.Filter.equals(action)) {
			if (mContext instanceof BaseActivity) {
				((BaseActivity) mContext).finish();
			} else if (mContext instanceof BackgroundService) {
				// 去掉定时器
				PollingUtils.stopPollingService(mContext.getApplicationContext(), TimeReceiver.class, K.ACTION);
				((BackgroundService) mContext).stopSelf();// 退出service
			}
		}
	}

}
