/*
 * Follows two routes through a refused session. A refused request from the home opens the log-in
 * with request 16, and the log-in hands its result back to that same home. Once the account has
 * expired and lost its rtoken, a refused tab request closes the home instead, and the log-in
 * starts a new one.
 */
package com.work.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.fragment.AccountScreens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Job 7: a server reply "登录过期"/"无效的认证信息" opens the log-in page; logging in again returns to a working home. */
public class LoginActivityTest extends AccountScreens {

	/**
	 * Types the test account and waits until the log-in page finishes itself.
	 */
	private static void logIn(Activity page) {
		type(page, R.id.et_num, "13800000000");
		type(page, R.id.login_password, "123456");
		page.findViewById(R.id.login_btn).performClick();
		until(page::isFinishing);
	}

	@Test
	public void expiredSessionLogsInAgain() throws Exception {
		User.saveGuide(context(), true);
		// The server answers this saved token with "无效的认证信息", as the toast check below shows.
		User.saveToken(context(), "expired");
		ActivityController<NewContainerActivity> first = Robolectric.buildActivity(NewContainerActivity.class).setup();
		NewContainerActivity home = first.get();
		answer();
		assertEquals("无效的认证信息", toast());
		ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName() + " 16", login.intent.getComponent().getClassName() + " " + login.requestCode);

		// Request 16: the log-in hands the driver back to the home that asked, which stays.
		Activity page = next(home);
		// A page built by next() has no calling activity, so the home is named as the caller, as
		// the system does for a result request.
		shadowOf(page).setCallingActivity(home.getComponentName());
		logIn(page);
		assertNull(shadowOf(page).getNextStartedActivity());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		// The result is delivered by hand; after that, the home holds the profile loaded by the
		// new log-in.
		shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
		assertEquals("张师傅", home.driverBean.nickname);
		home.findViewById(R.id.tab5).performClick();
		run(1000);
		assertTrue(screen(home), screen(home).contains("张师傅"));

		// A tab's own request refused: the home closes, and the log-in opens a new home.
		server.account("13800000000").addProperty("expires", 0L);
		server.account("13800000000").remove("rtoken");
		home.findViewById(R.id.tab2).performClick();
		answer();
		assertTrue(home.isFinishing());
		Intent again = shadowOf(home).getNextStartedActivity();
		// The first home is torn down before a new log-in page is built from the intent it left
		// behind.
		first.pause().stop().destroy();
		page = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
		logIn(page);
		Activity second = next(page);
		run(1000);
		second.findViewById(R.id.tab5).performClick();
		run(1000);
		assertTrue(screen(second), screen(second).contains("张师傅"));
	}
}
