/*
 * Broadcast receiver that closes the component it was built with when it gets the ACTION intent.
 * It finishes an AbsActivity or stops a Service; for any other context it does nothing.
 */
package com.library.app.broadcase;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.library.app.AbsActivity;

/**
 * 广播接收者，方便设置关闭app的接口
 * 
 * @see 在Activity或servcie中实例化注册广播，将Activity或servcie当做参数传入，在onDestroy中进行注销
 */
public class CloseAppReciver extends BroadcastReceiver {
	public static final String ACTION = "com.library.app.close";

	private Context mContext;

	public CloseAppReciver(Context context) {

		this.mContext = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION.equals(action)) {

			// The component passed to the constructor is checked here; the context given to
			// onReceive is not used.
			if (mContext instanceof AbsActivity) {
				((AbsActivity) mContext).finish();
			} else if (mContext instanceof Service) {
				((Service) mContext).stopSelf();
			}
		}
	}

}
