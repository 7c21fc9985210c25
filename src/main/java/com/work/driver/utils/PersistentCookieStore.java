package com.work.driver.utils;

import android.content.Context;

/**
 * The app's cookie jar: android-async-http's persistent store, which keeps every cookie in the
 * shared preferences file "CookiePrefsFile".
 */
public class PersistentCookieStore extends
		com.loopj.android.http.PersistentCookieStore {

	public PersistentCookieStore(Context context) {
		super(context);
	}

	/**
	 * 已保存的cookie名称,以逗号分隔
	 */
	public String getStoredCookieNames(Context context) {
		return context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE).getString(
				"names", null);
	}
}
