/*
 * Starts HttpRefreshService each time a broadcast with action K.ACTION arrives, and ignores any
 * other action.
 */
package com.work.driver.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.work.driver.server.HttpRefreshService;
import com.work.driver.utils.K;

/**
 * 定时广播:PollingUtils每次触发时启动HttpRefreshService刷新
 */
public class TimeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (K.ACTION.equals(intent.getAction())) {
			context.startService(new Intent(context, HttpRefreshService.class));
		}
	}

}
