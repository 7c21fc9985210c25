/*
 * Exercises the foreground service that the home screen starts, and the refresh service that its
 * alarm starts, against the stub server's JSON state. The first test follows one service through
 * several steps: auto-connecting to an open network, reporting the router once for two connection
 * broadcasts, scheduling a twenty-minute repeating alarm, extending the account's expiry, and
 * reporting an error once the router's MAC reads "none". The other tests check two things: a scan
 * enables again a network dropped after a failed join, and the refresh service stops itself when
 * its request ends. Server row counts are read before each step and compared after it, so rows
 * left by earlier steps do not matter.
 */
package com.work.driver.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.work.driver.LoggedIn;
import com.work.driver.activity.WelcomeActivity;
import com.work.driver.bean.User;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.util.ReflectionHelpers;

/** Job 24: BackgroundService, started by the home screen. */
public class BackgroundServiceTest extends LoggedIn {

	/**
	 * Counts the rows of a named array in the server state, giving 0 while that array does not
	 * exist yet, so a before-and-after difference also works for the first report.
	 */
	private static int rows(String name) {
		return server.state().has(name) ? server.state().getAsJsonArray(name).size() : 0;
	}

	@Test
	public void wifiConnectReportsTheRouterAndPollingRefreshesTheSession() throws Exception {
		User.saveAutoConnect(context(), true);
		home();
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(BackgroundService.class.getName(), start.getComponent().getClassName());
		BackgroundService service = Robolectric.buildService(BackgroundService.class, start).create().startCommand(0, 1).get();
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals("智享无线  一路相伴", shadowOf(notification).getContentText());
		assertEquals(WelcomeActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// Auto-connect: a scan that finds an open ifreefi network connects to it, once.
		WifiManager wifiManager = (WifiManager) service.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifiManager).setScanResults(Arrays.asList(ShadowScanResult.newInstance("ifreefi-car", "00:11:22:33:44:55", "[ESS]", -50, 2412)));
		// Broadcast twice, so the single configured network asserted below shows that a repeated
		// scan adds no duplicate.
		service.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		service.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		run(100);
		assertEquals(1, wifiManager.getConfiguredNetworks().size());
		// WifiConfiguration keeps a text SSID wrapped in double quotes, hence the escaped quotes.
		assertEquals("\"ifreefi-car\"", wifiManager.getConfiguredNetworks().get(0).SSID);
		assertTrue(shadowOf(wifiManager).isNetworkEnabled(wifiManager.getConfiguredNetworks().get(0).networkId));

		NetworkInfo wifi = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The factory call above takes no type name, so "WIFI" is set on the field by reflection
		// for any code that reads getTypeName().
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi);
		final int macs = rows("macs");
		service.sendBroadcast(change);
		until(() -> rows("macs") > macs);
		assertEquals(macs + 1, rows("macs"));
		JsonArray reported = server.state().getAsJsonArray("macs");
		// The new row sits at index macs, after the earlier ones: with 2 earlier rows it is
		// get(2). Its dmac is not the scan's BSSID.
		assertEquals("AA:BB:CC:DD:EE:FF", reported.get(macs).getAsJsonObject().get("dmac").getAsString());
		// The same router is not reported again within 20 minutes.
		service.sendBroadcast(change);
		// A fixed run rather than until, because the check is that nothing arrives.
		run(3000);
		assertEquals(macs + 1, rows("macs"));

		// The 20-minute alarm starts HttpRefreshService, which refreshes the session.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// 1200000 ms is 20 × 60 × 1000, twenty minutes.
		assertEquals(1200000, alarm.getIntervalMs());
		// Clearing the record of started services makes the next read return the start caused by
		// this alarm, not the ones left by home().
		shadowOf(service.getApplication()).clearStartedServices();
		alarms.fireAlarm(alarm);
		run(100);
		Intent refresh = shadowOf(service.getApplication()).getNextStartedService();
		assertEquals(HttpRefreshService.class.getName(), refresh.getComponent().getClassName());
		final JsonObject account = server.account("13800000000");
		final long expires = account.get("expires").getAsLong();
		Robolectric.buildService(HttpRefreshService.class, refresh).create().startCommand(0, 1);
		// The lambda re-reads the same account object, so it sees a new expiry only if the server
		// changes that object in place.
		until(() -> account.get("expires").getAsLong() != expires);
		assertTrue(account.get("expires").getAsLong() > expires);

		// A router whose MAC does not check out: the error is reported instead.
		JsonObject router = server.state().getAsJsonObject("router");
		final int errors = rows("errors");
		router.addProperty("dmac", "none");
		// The refresh intent captured from the alarm is reused to build a second refresh service.
		Robolectric.buildService(HttpRefreshService.class, refresh).create().startCommand(0, 1);
		until(() -> rows("errors") > errors);
		assertEquals(errors + 1, rows("errors"));
	}

	@Test
	public void aFailedConnectIsTriedAgainOnALaterScan() {
		User.saveAutoConnect(context(), true);
		BackgroundService service = Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1).get();
		WifiManager wifiManager = (WifiManager) service.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifiManager).setScanResults(Arrays.asList(ShadowScanResult.newInstance("ifreefi-car", "00:11:22:33:44:55", "[ESS]", -50, 2412)));
		service.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		run(100);
		// The id of the network the first scan added, kept so it can be checked after the failed
		// join.
		int car = wifiManager.getConfiguredNetworks().get(0).networkId;
		// The device does not join: the network is dropped and the link reports itself disconnected.
		wifiManager.disableNetwork(car);
		NetworkInfo down = ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		service.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, down));
		service.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		run(100);
		// Enabled again means the later scan retried the network that the disconnect left
		// disabled.
		assertTrue(shadowOf(wifiManager).isNetworkEnabled(car));
	}

	@Test
	public void refreshServiceStopsOnceItsRequestEnds() {
		final HttpRefreshService service = Robolectric.buildService(HttpRefreshService.class).create().startCommand(0, 1).get();
		// Built without an intent; the wait ends once the service has called stopSelf.
		until(() -> shadowOf(service).isStoppedBySelf());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
