package com.work.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.fragment.AccountScreens;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Job 7: a server reply "登录过期"/"无效的认证信息" opens the log-in page. */
public class LoginActivityTest extends AccountScreens {

	@Test
	public void refusedTokenOpensLogIn() throws Exception {
		User.saveToken(context(), "expired");
		Activity home = start(NewContainerActivity.class.getName(), new Intent());
		answer();
		assertEquals("无效的认证信息", toast());
		ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName() + " 16", login.intent.getComponent().getClassName() + " " + login.requestCode);
		assertFalse(home.isFinishing());
		assertTrue(screen(next(home)).contains("请输入手机号\n请输入密码\n"));

		// A tab's own request refused the same way: the home closes for the log-in page.
		click(home, R.id.tab2);
		assertTrue(home.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
