/*
 * Tests the forgot-password flow from the log-in page. They ask for an SMS code, type it with a
 * new password, and check the stored password, the toasts and what is filled in afterwards.
 */
package com.work.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.work.driver.R;

import org.junit.Test;

/** Job 4: forgot password (an SMS code, then the new password). */
public class FindPwdFragmentTest extends AccountScreens {

	@Test
	public void newPasswordIsSetAndFilledIn() {
		Activity activity = logInPage();
		click(activity, R.id.login_btn_find_psw);
		type(activity, R.id.et_num, "13900000000");
		click(activity, R.id.send_msg);
		assertEquals("验证码已发送", toast());
		// The test server keeps the last code it sent to each phone, so the right code can be
		// typed.
		type(activity, R.id.et_v_code, server.lastCode("13900000000"));
		type(activity, R.id.et_pwd, "112233");
		click(activity, R.id.commit);
		assertEquals("112233", server.account("13900000000").get("pwd").getAsString());
		assertEquals("密码已找回，请重新登录", toast());
		assertTrue(screen(activity).contains("登录\n13900000000\n112233\n"));
	}

	@Test
	public void badInputAndWrongCodeAreShown() {
		Activity activity = logInPage();
		click(activity, R.id.login_btn_find_psw);
		type(activity, R.id.et_num, "1390000");
		click(activity, R.id.send_msg);
		assertEquals("手机号码不合法!", toast());
		type(activity, R.id.et_num, "13900000000");
		click(activity, R.id.send_msg);
		// Types a code that cannot match: "111111" if the sent code happens to be "000000",
		// otherwise "000000".
		type(activity, R.id.et_v_code, "000000".equals(server.lastCode("13900000000")) ? "111111" : "000000");
		type(activity, R.id.et_pwd, "123");
		click(activity, R.id.commit);
		// The three-character password fails the 6-16 length rule and is refused with that toast.
		assertEquals("密码长度6-16个字符", toast());

		// A refused code stops the countdown, so a new code can be asked for at once.
		type(activity, R.id.et_pwd, "112233");
		click(activity, R.id.commit);
		assertEquals("验证码错误", toast());
		assertTrue(activity.findViewById(R.id.send_msg).isEnabled());
		// The refused code left the account's stored password unchanged.
		assertEquals("654321", server.account("13900000000").get("pwd").getAsString());
	}
}
