package com.library.app.download;

import android.content.Context;

/**
 * 提供下载管理：每个用户一个 DownloadManager，同一用户共用同一个
 */
public class DownloadService {

	private static DownloadManager sDownloadManager;
	private static Context sContext;
	private static String sUserId;

	/** The manager of the user's downloads; a new one when the user (or the application) changes. */
	public static synchronized DownloadManager getDownloadManager(Context context, String userId) {
		Context appContext = context.getApplicationContext();
		if (sDownloadManager == null || sContext != appContext
				|| (userId == null ? sUserId != null : !userId.equals(sUserId))) {
			sDownloadManager = new DownloadManager(appContext, userId);
			sContext = appContext;
			sUserId = userId;
		}
		return sDownloadManager;
	}

	/** The manager in use, or one for downloads of no user. */
	public static synchronized DownloadManager getDownloadManager(Context context) {
		if (sDownloadManager == null || sContext != context.getApplicationContext()) {
			return getDownloadManager(context, null);
		}
		return sDownloadManager;
	}
}
