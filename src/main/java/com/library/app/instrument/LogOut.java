package com.library.app.instrument;

import android.util.Log;

/**
 * 日志输出
 */
public class LogOut {

	private static final String TAG = "LogOut";

	/** A null message is logged as "null". */
	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
