/*
 * Starts and stops a repeating alarm that broadcasts the given action to cls. Both methods build
 * the same PendingIntent through getPendingIntent, so stop cancels what start scheduled.
 */
package com.work.driver.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 定时广播:按间隔重复发送action给接收者
 */
public class PollingUtils {

	/**
	 * @param seconds
	 *            间隔(秒)
	 */
	public static void startPollingService(Context context, int seconds,
			Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The long multiply keeps large second counts from overflowing int.
		long interval = seconds * 1000L;
		// ELAPSED_REALTIME does not wake a sleeping device, and the first broadcast comes one full
		// interval after the call.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + interval, interval,
				getPendingIntent(context, cls, action));
	}

	public static void stopPollingService(Context context, Class<?> cls,
			String action) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(getPendingIntent(context, cls, action));
	}

	private static PendingIntent getPendingIntent(Context context,
			Class<?> cls, String action) {
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
