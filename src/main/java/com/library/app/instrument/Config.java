/*
 * Reads device and app details once, in phoneInit, into static fields that the getters then
 * return, so phoneInit must run before any getter is used; until then the strings are null and the
 * numbers 0. Each string the phone withholds is turned into "", so after phoneInit every field
 * read from the phone, settings or assets holds a value.
 */
package com.library.app.instrument;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息，phoneInit 之后才有值（请求头使用）
 */
public class Config {

	private static String imei;
	private static String softver;
	private static int softvercode;
	private static String ua;
	private static String mos;
	private static int screenWidth;
	private static int screenHeight;
	private static String net;
	private static String imsi;
	private static String mac;
	private static String chid;

	/**
	 * Reads every field; a value the phone does not give (no permission, no SIM) becomes "", and
	 * the imei falls back to the ANDROID_ID so it is never null afterwards.
	 */
	public static void phoneInit(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Both calls can throw when the permission is missing. A failure leaves id null and imsi
		// with its previous value, and the null checks below fill in "".
		String id = null;
		try {
			id = tm.getDeviceId();
			imsi = tm.getSubscriberId();
		} catch (Exception e) {
			LogOut.e("Config " + e);
		}
		// With no device id, the ANDROID_ID from the secure settings takes its place.
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		imsi = imsi == null ? "" : imsi;
		softver = PhoneInfo.getSoftwareVersion(context);
		softvercode = PhoneInfo.getSoftwareVersionCode(context);
		ua = Build.MODEL;
		mos = Build.VERSION.RELEASE;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// cm may be null, and there may be no active network; both give net "".
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		net = info == null ? "" : info.getTypeName();
		try {
			// Reading the MAC can throw. mac then keeps its previous value, or becomes "" on the
			// first call, through the check below.
			WifiManager wm = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			mac = wm.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			LogOut.e("Config " + e);
		}
		mac = mac == null ? "" : mac;
		// readAssetsChId gives "" when the asset is missing; trim drops surrounding whitespace
		// such as a trailing newline in the file.
		chid = Common.readAssetsChId(context).trim();
		// ANDROID_ID can also be null, so "" is the last fallback; imei is assigned only here, at
		// the end.
		imei = id == null ? "" : id;
	}

	public static String getImei() {
		return imei;
	}

	public static String getSoftver() {
		return softver;
	}

	public static int getSoftvercode() {
		return softvercode;
	}

	public static String getUa() {
		return ua;
	}

	public static String getMos() {
		return mos;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static String getNet() {
		return net;
	}

	public static String getImsi() {
		return imsi;
	}

	public static String getMac() {
		return mac;
	}

	public static String getChid() {
		return chid;
	}
}
