/*
 * Tests the frozen branch of log-in. A frozen account gets an alert instead of going home,
 * confirming it opens the unfreeze page, and the plate and ID card are checked there. A plate the
 * server accepts clears the freeze, raises the level to 2, stores the ID card and then goes home.
 */
package com.work.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;

import org.junit.Test;

/** Job 5 (and the frozen branch of job 2): a frozen level-1 account logs in, unfreezes with a plate and an ID card, and goes home. */
public class UnfreezeFragmentStep2Test extends AccountScreens {

	@Test
	public void frozenAccountUnfreezesAndGoesHome() {
		Activity activity = logInPage();
		type(activity, R.id.et_num, "13900000000");
		type(activity, R.id.login_password, "654321");
		click(activity, R.id.login_btn);
		assertEquals("由于您提交的车牌号已被注册，请点击立即解冻按钮，重新提交注册信息", alert());
		// The frozen log-in starts no activity until the alert is confirmed.
		assertNull(shadowOf(activity).getNextStartedActivity());
		confirm();
		assertTrue(screen(activity).contains("账号解冻"));

		type(activity, R.id.etIdCard, "440300199101011234");
		type(activity, R.id.etCarNum, "新A12345");
		click(activity, R.id.btn_commit);
		// A plate from a province the server does not know shows its message on the page, not in
		// an alert.
		assertTrue(screen(activity).contains("请输入正确的车牌号"));
		type(activity, R.id.etCarNum, "粤B12345");
		click(activity, R.id.btn_commit);
		// A plate already held by a senior driver is refused in an alert.
		assertEquals("您输入的车牌号或身份证号，已经注册过高级司机用户，请更换其他车牌号或身份证号。", alert());

		type(activity, R.id.etCarNum, "粤B77777");
		click(activity, R.id.btn_commit);
		assertEquals("解冻成功，请重新登录", alert());
		JsonObject account = server.account("13900000000");
		// The account is unfrozen, at level 2, and holds the ID card typed above.
		assertEquals("false 2 440300199101011234", account.get("freezeFlag") + " " + account.get("accountLevel") + " " + account.get("idCard").getAsString());
		confirm();
		assertEquals(NewContainerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
