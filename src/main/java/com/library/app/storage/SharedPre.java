/*
 * Wraps one private SharedPreferences file of the app for string, boolean and int values. Every
 * save commits at once, and every read falls back to null, false or 0 for an absent key.
 */
package com.library.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class SharedPre {

	/** 是否已安装（首次启动后保存） */
	public static final String IsInstalled = "IsInstalled";
	/** 设备激活后的 devicesession */
	public static final String DEVICESESSION = "devicesession";

	private static final String NAME = "com.library.app";

	private SharedPreferences sp;

	public SharedPre(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** A null value removes the key. */
	public void saveStringValue(String key, String value) {
		// commit writes synchronously, so the value is stored when the call returns.
		sp.edit().putString(key, value).commit();
	}

	/** null when never saved. */
	public String getStringValue(String key) {
		return sp.getString(key, null);
	}

	public void saveBooleanValue(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public boolean getBooleanValue(String key) {
		return sp.getBoolean(key, false);
	}

	public void saveIntValue(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public int getIntValue(String key) {
		return sp.getInt(key, 0);
	}
}
