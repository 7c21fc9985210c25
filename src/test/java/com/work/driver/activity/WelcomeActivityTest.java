/*
 * Drives WelcomeActivity, which picks the fragment in R.id.container from stored preferences. When
 * the app is not marked installed it shows the guide pager. When a stored image path names an
 * existing file it shows an ad page, and otherwise it shows the splash. After its wait, the splash
 * hands over to the log-in fragment or, with a stored token, starts NewContainerActivity and
 * finishes. The first test's second launch gets the splash without setting IsInstalled, so it
 * relies on the first run having been remembered.
 */
package com.work.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.library.app.storage.SharedPre;
import com.work.driver.AppTest;
import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.utils.WifiAdmin;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Job 1: launch (guide pages on the first run, splash or splash ad later, then log-in). */
public class WelcomeActivityTest extends AppTest {

	/**
	 * Builds and sets up the activity, then calls run(100) so the first fragment is in place
	 * before the caller asserts.
	 */
	private static Activity launch() {
		Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		run(100);
		return activity;
	}

	/**
	 * Tests compare the tag for the fragments added by tag, and the class name for the log-in
	 * fragment.
	 */
	private static Fragment shown(Activity activity) {
		return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void firstRunShowsGuidePagesThenLogIn() {
		WifiAdmin wifi = WifiAdmin.getInstance(context());
		// Wi-Fi is turned off first, so the assertion after launch shows that the launch itself
		// switches it back on.
		wifi.closeWifi();
		Activity activity = launch();
		assertTrue(wifi.isWifiEnabled());
		assertEquals("FirstInstallFragment", shown(activity).getTag());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp);
		assertEquals(5, pager.getAdapter().getCount());
		// The guide picture must fill the pager's width.
		assertEquals(pager.getWidth(), activity.findViewById(R.id.img).getWidth());
		assertTrue(screen(activity).contains("立即登录"));
		activity.findViewById(R.id.login).performClick();
		run(100);
		assertEquals("LoginFragment", shown(activity).getClass().getSimpleName());
		assertTrue(screen(activity).contains("登录"));

		// A later run: the splash, then the log-in page since no token is stored.
		activity = launch();
		assertEquals("WelcomeFragment", shown(activity).getTag());
		// After 3100 ms the splash has handed over to the log-in fragment inside the same
		// activity, so no activity is started.
		run(3100);
		assertEquals("LoginFragment", shown(activity).getClass().getSimpleName());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void laterRunWithTokenGoesHome() {
		new SharedPre(context()).saveBooleanValue(SharedPre.IsInstalled, true);
		User.saveToken(context(), "token");
		Activity activity = launch();
		assertEquals("WelcomeFragment", shown(activity).getTag());
		run(3100);
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewContainerActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storedAdImageShowsCountdownAndSkip() throws Exception {
		new SharedPre(context()).saveBooleanValue(SharedPre.IsInstalled, true);
		// An empty temporary file is enough: whether the stored path exists is what selects the ad
		// page.
		File image = File.createTempFile("splash", ".png");
		User.saveImgPath(context(), image.getPath());
		Activity activity = launch();
		assertEquals("AdIndexFragment", shown(activity).getTag());
		run(1000);
		// One second in, the screen text includes the countdown value 4. Skip then goes straight
		// to the log-in fragment.
		assertTrue(screen(activity).contains("4"));
		activity.findViewById(R.id.tv_skip).performClick();
		run(100);
		assertEquals("LoginFragment", shown(activity).getClass().getSimpleName());

		// The stored path no longer names a file: the plain splash instead of the ad.
		image.delete();
		assertEquals("WelcomeFragment", shown(launch()).getTag());
	}

	@Test
	public void backOnTheAdPageStepsBackThroughThePage() throws Exception {
		new SharedPre(context()).saveBooleanValue(SharedPre.IsInstalled, true);
		User.saveImgPath(context(), File.createTempFile("splash", ".png").getPath());
		User.saveImgLink(context(), "http://" + System.getProperty("stub.host") + "/page/ad1");
		Activity activity = launch();
		activity.findViewById(R.id.img_ad).performClick();
		run(100);
		// The user followed a link in the ad page, then presses back.
		ShadowWebView page = shadowOf((WebView) activity.findViewById(R.id.wb));
		// The shadow is told the page has history, so back must call goBack exactly once and leave
		// the activity running instead of finishing it.
		page.setCanGoBack(true);
		activity.onBackPressed();
		assertEquals(1, page.getGoBackInvocations());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void splashLeftAndReturnedToGoesHomeOnce() {
		new SharedPre(context()).saveBooleanValue(SharedPre.IsInstalled, true);
		User.saveToken(context(), "token");
		// Pausing, stopping and resuming the splash partway through its wait must still lead to
		// exactly one NewContainerActivity start. The second peek returning null shows that no
		// duplicate start was queued.
		ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
		run(1000);
		splash.pause().stop();
		run(1000);
		splash.restart().resume();
		run(3100);
		assertEquals(NewContainerActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
