/*
 * Helpers for bringing the user back into the app. getIntent builds a launcher intent for
 * WelcomeActivity, and sendNotification wraps such an intent as the tap action of a status-bar
 * notification. installAPK hands an APK path to the library's installer.
 */
package com.work.driver.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.library.app.instrument.Common;
import com.work.driver.R;
import com.work.driver.activity.WelcomeActivity;

public class PhoneUtils {

	/**
	 * 安装apk
	 */
	public void installAPK(String path, Context context) {
		Common.installAPK(path, context);
	}

	/**
	 * 打开应用:已在运行时回到原来的界面
	 */
	public Intent getIntent() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClassName("com.work.driver", WelcomeActivity.class.getName());
		// With the launcher action and category, RESET_TASK_IF_NEEDED lets the system bring an
		// existing task to the front instead of stacking a new welcome screen on top of it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return intent;
	}

	/**
	 * 通知栏消息,点击打开intent
	 */
	@SuppressWarnings("deprecation")
	public void sendNotification(Context context, Intent intent, String title,
			String content) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android 8.0 a notification needs a channel, so the "push" channel is created first;
		// creating it again with the same id does not add a second one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("push",
					title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "push");
		} else {
			builder = new Notification.Builder(context);
		}
		// The truncated clock value is both the notification id and the PendingIntent request
		// code, so each call gets its own notification and PendingIntent instead of replacing the
		// previous one.
		int id = (int) System.currentTimeMillis();
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title)
				.setContentText(content).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		manager.notify(id, builder.build());
	}
}
