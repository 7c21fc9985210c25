/*
 * Tests the log-in page against the test server. A good log-in starts NewContainerActivity, stores
 * the server's token and, with the remember box ticked, fills in the next log-in page; a bad one
 * only shows toasts and stores nothing.
 */
package com.work.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.User;

import org.junit.Test;

/** Job 2: log in. */
public class LoginFragmentTest extends AccountScreens {

	@Test
	public void logInReachesTheServerAndGoesHome() {
		Activity activity = logInPage();
		type(activity, R.id.et_num, "13800000000");
		type(activity, R.id.login_password, "123456");
		activity.findViewById(R.id.login_auto).performClick();
		click(activity, R.id.login_btn);
		assertEquals(NewContainerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The token saved on the device must be the one the server issued for this account.
		assertEquals(server.account("13800000000").get("token").getAsString(), User.getToken(activity));
		// 记住密码 was ticked: the next log-in page shows the phone and the password.
		assertTrue(screen(logInPage()).contains("13800000000\n123456\n"));
	}

	@Test
	public void logInErrorsAreShownAndNothingIsStored() {
		Activity activity = logInPage();
		type(activity, R.id.et_num, "13800000000");
		// Only the phone is filled in, so the log-in is refused as incomplete before any password
		// check.
		click(activity, R.id.login_btn);
		assertEquals("信息不完整", toast());

		type(activity, R.id.login_password, "654321");
		click(activity, R.id.login_btn);
		assertEquals("用户名密码错误", toast());
		// A wrong password starts no activity and leaves no token stored.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(User.getToken(activity));

		// Without the agreement ticked the log-in button is off.
		activity.findViewById(R.id.yhxy).performClick();
		assertFalse(activity.findViewById(R.id.login_btn).isEnabled());
	}
}
