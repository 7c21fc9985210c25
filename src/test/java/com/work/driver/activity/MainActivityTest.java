/*
 * Covers the MenuDrawer home, MainActivity, against the stub server. Remembered credentials log in
 * on start, and signing in updates the counts and the records screen. Menu entries open screens
 * filled from the account, and WiFi scans join the first open network. The clock runs on one
 * thread that ends with the activity, and a camera photo still uploads after its activity is
 * recreated.
 */
package com.work.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.work.driver.App;
import com.work.driver.AppTest;
import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.fragment.EditInfoFragmentTest;
import com.work.driver.utils.API;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 28: the MenuDrawer home of another version and the screens its menu opens. */
public class MainActivityTest extends AppTest {
	/**
	 * The stub server's test account, used for the saved credentials and for reading its data
	 * back.
	 */
	private static final String PHONE = "13800000000";

	/** Starts the home with the remembered log-in, which it sends again on start. */
	private static Activity home() {
		// With name, password and the remember flag saved, the home sends the log-in itself on
		// start, with no log-in page.
		User.saveName(context(), PHONE);
		User.savePwd(context(), "123456");
		User.saveIsRem(context(), true);
		// The integral field fills only after the log-in reply, so it signals that the home has
		// loaded; the loop below gives up after 50 runs of 200 ms.
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first request of a test run takes a while.
		for (int i = 0; i < 50 && ((TextView) main.findViewById(R.id.tv_person_integral)).length() == 0; i++)
			run(200);
		return main;
	}

	/** Opens the entry's screen and lets it load its data. */
	private static Activity load(Activity from, int entry) {
		// open clicks the entry and starts the activity it launched; the run lets that screen's
		// requests come back.
		Activity screen = open(from, entry);
		run(2000);
		return screen;
	}

	@Test
	public void homeShowsTheCountsThenSignsInAndListsTheSignIn() {
		// The sign-in list is taken before the home starts, but its size is read only after the
		// sign-in.
		JsonArray signins = server.account(PHONE).getAsJsonArray("signins");
		Activity main = home();
		assertTrue(screen(main), screen(main).contains("今日未签到"));
		// The router MAC, as the BackgroundService that the home starts reads it.
		((App) context()).setDmac(server.state().getAsJsonObject("router").get("dmac").getAsString());
		main.findViewById(R.id.btn_signin).performClick();
		run(3000);
		String text = screen(main);
		JsonObject account = server.account(PHONE);
		assertTrue(text, text.contains("今日已签到") && text.contains("签到" + signins.size() + "次") && text.contains(account.get("inum").getAsString())
				&& text.contains("累计获赞\n" + account.getAsJsonArray("praises").size()));
		// After a sign-in, the button cannot be tapped again.
		assertFalse(main.findViewById(R.id.btn_signin).isEnabled());

		Activity records = load(main, R.id.lin_sign);
		// The newest sign-in is the array's last element.
		assertTrue(screen(records), screen(records).contains(signins.get(signins.size() - 1).getAsString()));
		// The records open on the current month, so moving to the next month is refused with a
		// toast.
		records.findViewById(R.id.month_next).performClick();
		assertEquals("已是当前月份", ShadowToast.getTextOfLatestToast());
		records.findViewById(R.id.month_pre).performClick();
		run(2000);
		Calendar month = Calendar.getInstance();
		month.add(Calendar.MONTH, -1);
		// The expected label is the calendar moved back one month and formatted as yyyy-MM,
		// followed by the next-month label and the empty-list text.
		assertTrue(screen(records), screen(records).contains(new SimpleDateFormat("yyyy-MM").format(month.getTime()) + "\n下月\n暂无签到记录"));
	}

	@Test
	public void aRefusedRememberedLogInOpensTheLogInPage() {
		User.saveName(context(), PHONE);
		// The server refuses this password, so the remembered log-in fails.
		User.savePwd(context(), "777777");
		User.saveIsRem(context(), true);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home's WiFi scan toasts first.
		until(() -> "用户名密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("用户名密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuScreensShowTheDriversDataFromTheServer() throws Exception {
		JsonObject account = server.account(PHONE);
		// The bank record is added before the home starts, so the bank page under income can show
		// it.
		account.add("bank", JsonParser.parseString("{realname:'张三',bankOfDeposit:'招商银行',bankno:'6225880011112222'}"));
		Activity main = home();
		Activity person = load(main, R.id.person_icon);
		// The profile page shows company and ID card from the account, each after its label.
		assertTrue(screen(load(person, R.id.person_info)).contains(account.get("company").getAsString() + "\n身份证号\n" + account.get("idCard").getAsString()));
		String integrals = screen(load(person, R.id.person_integrals));
		assertTrue(integrals, integrals.contains("2024-05-02\n签到积分:0  点赞积分:1"));
		Activity income = load(main, R.id.lin_income);
		assertTrue(screen(income), screen(income).contains("总收益\n25.50\n未结算\n5.50\n已结算\n20.00"));
		assertTrue(screen(load(income, R.id.tv_bank)).contains("张三\n开户银行\n招商银行\n卡号\n6225880011112222"));
		Activity qr = load(main, R.id.qr_code);
		assertNotNull(((ImageView) qr.findViewById(R.id.img_qr)).getDrawable());
		assertTrue(screen(qr).contains("扫描二维码添加对班"));
		Activity help = load(main, R.id.lin_help);
		// The help screen loads API.question, and the app's asset of the same file name also holds
		// the guide text that the screen shows.
		assertEquals(API.question, shadowOf((WebView) help.findViewById(R.id.wb)).getLastLoadedUrl());
		assertTrue(screen(help).contains("新手指南"));
		InputStream guide = help.getAssets().open(API.question.substring(API.question.lastIndexOf('/') + 1));
		assertTrue(new Scanner(guide, "UTF-8").useDelimiter("\\A").next().contains("新手指南"));
		assertTrue(screen(load(main, R.id.lin_integral_shop)).contains("积分商城"));
	}

	@Test
	public void homeAndWifiListConnectToTheFirstOpenRouterNetwork() {
		WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
		// One secured and one open network; only the open one may be joined.
		ScanResult locked = new ScanResult(), open = new ScanResult();
		locked.SSID = "ifreefi-locked";
		locked.capabilities = "[WPA2-PSK-CCMP][ESS]";
		open.SSID = "ifreefi-粤B12345";
		open.capabilities = "[ESS]";
		shadowOf(wifi).setScanResults(Arrays.asList(locked, open));
		Activity main = home();
		// The tap together with the scan-results broadcast leads to the join; WifiConfiguration
		// keeps the SSID in quotes.
		main.findViewById(R.id.wifi_open).performClick();
		context().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		run(500);
		WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
		assertEquals("\"ifreefi-粤B12345\"", joined.SSID);
		// The network is removed so that the list screen's own join shows up again at index 0.
		wifi.removeNetwork(joined.networkId);

		Activity list = load(main, R.id.open_wifi);
		context().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		run(3500);
		String text = screen(list);
		// The list shows only the open network.
		assertTrue(text, text.contains("ifreefi-粤B12345") && !text.contains("ifreefi-locked"));
		assertEquals("\"ifreefi-粤B12345\"", wifi.getConfiguredNetworks().get(0).SSID);
	}

	/** The threads that tick the home's clock. */
	private static Set<Thread> clocks() {
		Set<Thread> clocks = new HashSet<>();
		// A thread counts as a clock while any frame of its stack is in MainActivity$TimerThread,
		// so threads that have ended do not appear.
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement frame : thread.getValue())
				if (frame.getClassName().equals(MainActivity.class.getName() + "$TimerThread"))
					clocks.add(thread.getKey());
		return clocks;
	}

	@Test
	public void theClockTicksOnOneThreadThatEndsWithTheHome() {
		// Clocks left over from earlier tests are subtracted from the count below.
		Set<Thread> before = clocks();
		User.saveName(context(), PHONE);
		User.savePwd(context(), "123456");
		User.saveIsRem(context(), true);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		TextView integral = (TextView) controller.get().findViewById(R.id.tv_person_integral);
		until(() -> integral.length() > 0);
		// shown again, the home logs in again and fills the screen again
		integral.setText("");
		// A full stop and restart must leave exactly one clock, never two.
		controller.pause().stop().restart().start().resume();
		until(() -> integral.length() > 0);
		run(200);
		Set<Thread> ours = clocks();
		ours.removeAll(before);
		assertEquals(1, ours.size());
		controller.pause().stop().destroy();
		// Destroying the activity must end the thread, and until waits for that.
		until(() -> !ours.iterator().next().isAlive());
		assertFalse(ours.iterator().next().isAlive());
	}

	@Test
	public void aPhotoTakenWhileTheCentreIsRecreatedIsUploaded() throws Exception {
		// Registers EditInfoFragmentTest's Media provider under the "media" authority for the
		// photo flow.
		Robolectric.setupContentProvider(EditInfoFragmentTest.Media.class, "media");
		Activity main = home();
		main.findViewById(R.id.person_icon).performClick();
		ActivityController<PersonActivity> controller = Robolectric.buildActivity(PersonActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		controller.get().findViewById(R.id.person_icon).performClick();
		// The first item of the picture dialog starts the camera for a result.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		// The activity is recreated between starting the camera and getting its result, so the
		// result goes to the new instance.
		PersonActivity person = controller.recreate().get();
		// The test plays the camera, writing a 320x240 JPEG to the file the intent asked for.
		FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(person).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// Waits until the server has received an upload for the account.
		until(() -> server.upload(PHONE) != null);
		assertTrue(server.upload(PHONE).length > 0);
	}
}
