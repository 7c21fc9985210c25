/*
 * Turns each JPush custom-message broadcast into a notification through JPush.parserBundle, and
 * ignores other actions.
 */
package com.work.driver.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.work.driver.utils.JPush;

/**
 * 推送广播:JPush自定义消息交给JPush.parserBundle生成通知
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			new JPush(context).parserBundle(intent.getExtras());
		}
	}

}
