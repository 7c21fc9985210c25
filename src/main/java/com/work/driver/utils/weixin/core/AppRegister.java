/*
 * Registers the app's WeChat ID with the WeChat SDK each time this receiver gets a broadcast,
 * creating a new API handle per call.
 */
package com.work.driver.utils.weixin.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

		msgApi.registerApp(WXConstants.APP_ID);
	
		
	}
}
