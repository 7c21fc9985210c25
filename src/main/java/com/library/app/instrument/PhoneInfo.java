/*
 * Reads the display density and this app's own version name and code, with "" and 0 as fallbacks
 * when the package info cannot be read.
 */
package com.library.app.instrument;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 手机和软件信息
 */
public class PhoneInfo {

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/** versionName, "" when it cannot be read. */
	public static String getSoftwareVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/** versionCode, 0 when it cannot be read. */
	public static int getSoftwareVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * Looks up the calling app's own package. Null on NameNotFoundException lets both version
	 * getters fall back.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			LogOut.e(e.getMessage());
			return null;
		}
	}
}
