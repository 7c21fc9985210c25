/*
 * Tests sign-up across two steps. Step one checks the phone and the SMS code, step two takes the
 * ID card, plate and password, and a successful sign-up shows an alert, logs in automatically and
 * goes home. The server account is then checked field by field.
 */
package com.work.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.activity.WelcomeActivity;
import com.work.driver.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 3: sign up (SMS code, then plate, ID card and password), then the automatic log-in. */
public class RegistrationFragmentStep1Test extends AccountScreens {

	@Test
	public void signUpLogsInAndGoesHome() {
		// Starts from the welcome screen's log-in button, which is the path a new user takes.
		Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		run(100);
		activity.findViewById(R.id.login).performClick();
		run(100);
		click(activity, R.id.login_btn_regist);
		type(activity, R.id.et_num, "13711110001");
		click(activity, R.id.send_msg);
		assertTrue(screen(activity).contains("验证码已发送"));
		type(activity, R.id.et_v_code, server.lastCode("13711110001"));
		click(activity, R.id.btn_next);
		assertTrue(screen(activity).startsWith("返回\n司机注册\n请输入身份证号\n"));

		type(activity, R.id.et_idCard, "44030019900101123X");
		// The plate is typed with a lowercase b, and the server stores it as 粤B54321.
		type(activity, R.id.et_carNum, "粤b54321");
		type(activity, R.id.et_setPassword, "abc123");
		click(activity, R.id.commit);
		assertEquals("注册成功", alert());
		confirm();
		assertEquals(NewContainerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		JsonObject account = server.account("13711110001");
		// Besides the plate and password, the account gets city 深圳市, province 广东省 and level 2.
		assertEquals("粤B54321 深圳市 广东省 abc123 2", account.get("carno").getAsString() + " " + account.get("city").getAsString() + " "
				+ account.get("province").getAsString() + " " + account.get("pwd").getAsString() + " " + account.get("accountLevel").getAsString());
		// The phone is saved as the user name, which is the automatic log-in.
		assertEquals("13711110001", User.getName(activity));
	}

	@Test
	public void stepOneChecksThePhoneAndTheCode() {
		Activity activity = logInPage();
		click(activity, R.id.login_btn_regist);
		type(activity, R.id.et_num, "1371111");
		// The bad phone message appears while typing, with no click.
		assertTrue(screen(activity).contains("手机号码不合法"));
		type(activity, R.id.et_num, "13800000000");
		click(activity, R.id.send_msg);
		// A phone that already has an account cannot be sent a code.
		assertEquals("该手机号已经被注册，请更换手机号。", toast());

		type(activity, R.id.et_num, "13711110002");
		click(activity, R.id.send_msg);
		// A code that differs from the one sent keeps the user on step one.
		type(activity, R.id.et_v_code, "000000".equals(server.lastCode("13711110002")) ? "111111" : "000000");
		click(activity, R.id.btn_next);
		assertEquals("验证码错误", toast());
		assertTrue(screen(activity).contains("下一步"));
	}
}
