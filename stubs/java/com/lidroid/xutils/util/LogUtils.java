// Stand-in for xUtils 2 (not served by any registry): error logging through android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	private LogUtils() {
	}

	public static void e(String content, Throwable tr) {
		Log.e("xUtils", String.valueOf(content), tr);
	}
}
