package com.work.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.work.driver.R;

import org.junit.Test;

/** Job 3, step 2: the plate, ID card and password rules, and the server's refusals. */
public class RegistrationFragmentStep2Test extends AccountScreens {

	@Test
	public void stepTwoShowsWhatIsWrong() {
		Activity activity = logInPage();
		click(activity, R.id.login_btn_regist);
		type(activity, R.id.et_num, "13711110003");
		click(activity, R.id.send_msg);
		type(activity, R.id.et_v_code, server.lastCode("13711110003"));
		click(activity, R.id.btn_next);

		type(activity, R.id.et_idCard, "4403001990");
		assertTrue(screen(activity).contains("身份证号不合法"));
		type(activity, R.id.et_idCard, "440300199001011235");
		type(activity, R.id.et_setPassword, "abc123");
		type(activity, R.id.et_carNum, "X12");
		assertTrue(screen(activity).contains("请输入正确的省级简称"));

		// A plate of a province the server does not know: its message shows under the plate.
		type(activity, R.id.et_carNum, "新A12345");
		click(activity, R.id.commit);
		assertTrue(screen(activity).contains("请输入正确的车牌号"));
		// The plate of a senior driver: a dialog, and no account.
		type(activity, R.id.et_carNum, "粤B12345");
		click(activity, R.id.commit);
		assertEquals("您输入的车牌号或身份证号，已经注册过高级司机用户，请联系您的对班司机确认或联系萤WIFI客服。", alert());
		assertNull(server.account("13711110003"));

		activity.findViewById(R.id.yhxy).performClick();
		assertFalse(activity.findViewById(R.id.commit).isEnabled());
	}
}
