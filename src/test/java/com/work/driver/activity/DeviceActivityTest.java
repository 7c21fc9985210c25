/*
 * Checks that with WiFi active, the router status screen shows signal, link state, client count
 * and both MACs, all taken from the stub server's router state.
 */
package com.work.driver.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.work.driver.AppTest;
import com.work.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Job 28: the router status screen of another version. */
public class DeviceActivityTest extends AppTest {

	@Test
	public void onWifiTheRouterStatusIsShown() {
		// A connected WiFi network is made the active one, so the screen takes its WiFi path.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
		// newInstance leaves the type name unset, so it is set here for getTypeName() to return
		// "WIFI" as it would on a device.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		ActivityController<DeviceActivity> controller = Robolectric.buildActivity(DeviceActivity.class).setup();
		Activity device = controller.get();
		JsonObject router = server.state().getAsJsonObject("router");
		// signal and state are indexes into the string arrays; a signal of 2, for example, shows
		// the third entry of signal_strength1.
		String status = "信号强度\n" + context().getResources().getStringArray(R.array.signal_strength1)[router.get("signal").getAsInt()]
				+ "\n连接状态\n" + context().getResources().getStringArray(R.array.connect_state)[router.get("state").getAsInt()]
				+ "\n连接人数\n" + router.get("clients").getAsString() + "\n设备MAC\n" + router.get("dmac").getAsString()
				+ "\n手机MAC\n" + router.get("pmac").getAsString();
		// The first request of a test run takes a while.
		for (int i = 0; i < 50 && !screen(device).contains(status); i++)
			run(200);
		assertTrue(screen(device), screen(device).contains(status));
		controller.destroy();
	}
}
