/*
 * Checks the app's broadcast receivers. WFBroadcast forwards three Wi-Fi broadcasts to the
 * listener set on the class. AppRegister is the manifest receiver for WeChat's refresh action. The
 * close broadcast sent from a BaseActivity finishes the screen, stops BackgroundService and
 * cancels the polling alarm. The second test checks that a screen paused and shown again holds one
 * close receiver, not two.
 */
package com.work.driver.broadcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.work.driver.AppTest;
import com.work.driver.activity.BaseActivity;
import com.work.driver.activity.LoginActivity;
import com.work.driver.server.BackgroundService;
import com.work.driver.utils.K;
import com.work.driver.utils.PollingUtils;
import com.work.driver.utils.weixin.core.AppRegister;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** Job 26: the receivers the manifest declares (WFBroadcast, AppRegister) and the close broadcast (MyBroadcastReciver). */
public class ReceiversTest extends AppTest {

	@Test
	public void receiversGetTheBroadcastsTheyHandle() {
		final StringBuilder calls = new StringBuilder();
		WFBroadcast.setOnWiFiStateListener(new WFBroadcast.OnWiFiStateListener() {
			public void onWiFiState() {
				calls.append("state ");
			}

			public void onScan() {
				calls.append("scan ");
			}

			public void onNetWorkState() {
				calls.append("network ");
			}
		});
		// Each action maps to its own listener method, and the calls arrive in send order, so the
		// built string reads scan, state, network.
		for (String action : new String[] { WifiManager.SCAN_RESULTS_AVAILABLE_ACTION, WifiManager.WIFI_STATE_CHANGED_ACTION,
				WifiManager.NETWORK_STATE_CHANGED_ACTION })
			context().sendBroadcast(new Intent(action));
		run(100);
		assertEquals("scan state network ", calls.toString());

		Intent wechat = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		// Only the package manager's receiver list is queried here; nothing is sent to the
		// receiver.
		assertEquals(AppRegister.class.getName(), context().getPackageManager().queryBroadcastReceivers(wechat, 0).get(0).activityInfo.name);

		// Closing the app finishes every screen and stops the background service and its polling.
		Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		BackgroundService service = Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1).get();
		// The polling alarm is scheduled just before the close, so the null check below shows that
		// the close cancelled it.
		PollingUtils.startPollingService(context(), 1200, TimeReceiver.class, K.ACTION);
		((BaseActivity) screen).sendBroadcast();
		run(100);
		assertTrue(screen.isFinishing());
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertNull(shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
	}

	@Test
	public void aScreenShownAgainHandlesTheCloseBroadcastOnce() {
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		// A full pause, stop, restart and resume cycle must leave exactly one receiver for
		// K.Filter. A second one would mean the close broadcast is handled twice.
		login.pause().stop().restart().start().resume();
		int closers = 0;
		for (ShadowApplication.Wrapper receiver : shadowOf(login.get().getApplication()).getRegisteredReceivers())
			if (receiver.getIntentFilter().hasAction(K.Filter))
				closers++;
		assertEquals(1, closers);
	}
}
