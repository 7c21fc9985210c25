/*
 * Covers the home tab against Robolectric shadows of the Wi-Fi and connectivity managers. Covered
 * are the scan list with its auto-connect, the sign-in that works only on the car router and only
 * once a day, and the banners, city and entry screens. connectTo fakes an established Wi-Fi link
 * that later steps read as connected. Server account data is read before and after actions to
 * check points.
 */
package com.work.driver.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.activity.MultyLocationActivity;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.User;
import com.work.driver.view.NoScrollListView;
import com.library.app.view.ViewFlow;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** Job 9: the Internet tab (home). */
public class InternetFragmentTest extends LoggedIn {

	/** The device joins the network (the app reads it through the activity's and the application's managers). */
	private static void connectTo(Context home, String ssid) {
		// An RSSI of -60 is what the tab later labels 较强, while the -50 scan result is labelled 强.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setRssi(-60);
		// The network is a connected, available Wi-Fi network with subtype 0.
		NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		// The factory takes no type-name argument, so the WIFI name is written into the hidden
		// field.
		ReflectionHelpers.setField(network, "mTypeName", "WIFI");
		for (Context each : new Context[] { home, context() }) {
			shadowOf((WifiManager) each.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
			ConnectivityManager connectivity = (ConnectivityManager) each.getSystemService(Context.CONNECTIVITY_SERVICE);
			shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
			shadowOf(connectivity).setActiveNetworkInfo(network);
		}
	}

	@Test
	public void scanListsOpenCarNetworksAndConnectsTheFirst() {
		WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
		// Three networks are offered: an open ifreefi-car, a WPA2-locked ifreefi-lock and an open
		// non-car network. Only the first may be listed and joined.
		shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("ifreefi-car", "aa:bb", "[ESS]", -50, 2412),
				ShadowScanResult.newInstance("ifreefi-lock", "aa:cc", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
				ShadowScanResult.newInstance("home", "aa:dd", "[ESS]", -30, 2412)));
		NewContainerActivity home = home();
		home.findViewById(R.id.btnConnect).performClick();
		run(500);
		ListView list = (NoScrollListView) home.findViewById(R.id.lv);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(screen(home).contains("ifreefi-car\n信号强度:强"));
		assertTrue(screen(home).contains("正在连接ifreefi-car"));
		// Wi-Fi configurations store the SSID in quotes. The network enabled last must be that
		// configuration.
		assertEquals("\"ifreefi-car\"", wifi.getConfiguredNetworks().get(0).SSID);
		assertEquals(wifi.getConfiguredNetworks().get(0).networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);

		// Once connected, the state shows the network and its signal.
		connectTo(home, "\"ifreefi-car\"");
		// The connectivity broadcast carries the active network so the tab refreshes its
		// connection line.
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
				((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()));
		run(200);
		assertTrue(screen(home), screen(home).contains("已连接:ifreefi-car"));
		assertTrue(screen(home).contains("信号强度: 较强"));
	}

	@Test
	public void signInOnlyOnTheCarRouterOncePerDay() throws InterruptedException {
		NewContainerActivity home = home();
		// The points are read first, so each later check compares against this value.
		int points = server.account("13800000000").get("inum").getAsInt();
		home.findViewById(R.id.ctvSign).performClick();
		run(200);
		// Without the car router the tap is refused with a toast.
		assertEquals("非签约环境，不能签到", toast());
		connectTo(home, "\"ifreefi-car\"");
		home.findViewById(R.id.ctvSign).performClick();
		until(() -> "签到成功 +1 积分".equals(toast()));
		assertEquals(points + 1, server.account("13800000000").get("inum").getAsInt());
		Thread.sleep(2100); // past the HTTP cache of the same GET
		home.findViewById(R.id.ctvSign).performClick();
		// The second sign-in of the day is refused, and the points stay at the earlier value plus
		// 1.
		until(() -> "今天已经签到过了".equals(toast()));
		assertEquals(points + 1, server.account("13800000000").get("inum").getAsInt());
	}

	@Test
	public void bannersCityAndEntries() {
		NewContainerActivity home = home();
		ViewFlow banners = (ViewFlow) home.findViewById(R.id.viewflow);
		// Banners load asynchronously. Once present, the default ad is hidden.
		until(() -> banners.getAdapter() != null);
		assertEquals(View.GONE, home.findViewById(R.id.defaultAd).getVisibility());
		banners.getSelectedView().findViewById(R.id.imgView).performClick();
		run(300);
		// The banner URL carries the local server's port, so the page comes from the test server.
		assertTrue(((WebView) shown(home).getView().findViewById(R.id.wb)).getUrl().endsWith(":" + server.port() + "/page/ad1"));
		home.onBackPressed();
		run(300);
		assertTrue(screen(home).contains("深圳市"));
		assertTrue(User.getLocalstation(home).contains("/page/local?city="));
		// Entries and fragment tags pair by index. Popping with flag 1 (inclusive) clears every
		// overlay back to the tabs.
		int[] entries = { R.id.right_find, R.id.ctvBusiness, R.id.ctvRecommend, R.id.ctvExplore };
		String[] screens = { "AppRecommendFragment", "RecommendBusinessFragment", "RecommendFragment", "ExploreFragment" };
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			run(2000); // the screen's own requests come back before it is closed
			assertNotNull(home.getSupportFragmentManager().findFragmentByTag(screens[i]));
			home.getSupportFragmentManager().popBackStackImmediate(null, 1);
		}
		// Surroundings: today's treasure box, opened once.
		home.findViewById(R.id.ctvSurround).performClick();
		Activity map = next(home);
		assertTrue(map instanceof MultyLocationActivity);
		map.findViewById(R.id.imgTicket).performClick();
		// Opening the box hides the ticket image and shows a dialog whose prize name is not empty.
		until(() -> map.findViewById(R.id.imgTicket).getVisibility() == View.GONE);
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAwardName)).getText().length() > 0);
	}
}
