/*
 * Walks the settings screen, opened from the Me tab, through one long scenario on a single server
 * account. It covers the two preference switches, the password change from rejection to success,
 * feedback submission and the about page. It ends with the version check in its up-to-date,
 * newer-version and expired-login cases. Each block changes the server's state or the stored
 * preferences, and later blocks read those changes, so the order of the blocks matters.
 */
package com.work.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.bean.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 19: settings, from the Me tab. */
public class SettingActivityTest extends LoggedIn {

	@Test
	public void settingsSwitchesPasswordFeedbackAboutAndUpdate() {
		JsonObject account = server.account("13800000000"), update = server.state().getAsJsonObject("update");
		Activity settings = fromMeTab(R.id.linSetting);
		assertTrue(screen(settings), screen(settings).contains("设置") && screen(settings).contains("1.0"));
		// The switches are compared with their stored values from before the clicks, so the test
		// holds whatever the preferences started as. Each click must flip exactly one stored flag.
		boolean auto = User.getAutoConnect(settings), push = User.getAutoPush(settings);
		settings.findViewById(R.id.switch_auto).performClick();
		settings.findViewById(R.id.switch_push).performClick();
		assertEquals(!auto, User.getAutoConnect(settings));
		assertEquals(!push, User.getAutoPush(settings));

		Activity pwd = open(settings, R.id.xgpass);
		type(pwd, R.id.et_pwd_old, "111111");
		type(pwd, R.id.et_pwd_new, "abcdef");
		// A mismatched confirmation gives a toast. Once it is corrected, the wrong old password
		// 111111 reaches the server, which answers with an error, and the screen stays open.
		type(pwd, R.id.et_pwd_new_again, "abcdeg");
		pwd.findViewById(R.id.commit).performClick();
		assertEquals("两次输入新密码不一致！", ShadowToast.getTextOfLatestToast());
		type(pwd, R.id.et_pwd_new_again, "abcdef");
		pwd.findViewById(R.id.commit).performClick();
		run(1500);
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(pwd.isFinishing());
		type(pwd, R.id.et_pwd_old, "123456");
		pwd.findViewById(R.id.commit).performClick();
		run(3000);
		// With the right old password, the server's stored pwd becomes the new one and the screen
		// finishes.
		assertEquals("abcdef", account.get("pwd").getAsString());
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
		assertTrue(pwd.isFinishing());

		Activity opinion = open(settings, R.id.yjfk);
		// Sending empty feedback only shows a toast. The typed text must end up as the last entry
		// of the server's feedback array.
		opinion.findViewById(R.id.opinion_send).performClick();
		assertEquals("请填写具体意见", ShadowToast.getTextOfLatestToast());
		type(opinion, R.id.opinion_content, "希望增加夜间模式");
		opinion.findViewById(R.id.opinion_send).performClick();
		run(1500);
		assertTrue(opinion.isFinishing());
		JsonArray feedback = server.state().getAsJsonArray("feedback");
		assertEquals("希望增加夜间模式", feedback.get(feedback.size() - 1).getAsJsonObject().get("content").getAsString());

		Activity about = open(settings, R.id.gywm);
		assertTrue(screen(about), screen(about).contains("关于我们") && screen(about).contains("1.0"));

		// The version check first finds nothing newer. Raising the server's versioncode to 2 makes
		// the same click show an alert, whose positive button starts a view intent for the APK
		// address.
		settings.findViewById(R.id.Rl_Version_number).performClick();
		run(1500);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		update.addProperty("versioncode", 2);
		settings.findViewById(R.id.Rl_Version_number).performClick();
		run(1500);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(100);
		Intent download = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString(), download.getDataString().endsWith("/apk/driver.apk"));

		// With the account's expires set to 0, the same version check answers with a login-expired
		// toast and starts LoginActivity.
		account.addProperty("expires", 0);
		settings.findViewById(R.id.Rl_Version_number).performClick();
		run(1500);
		assertEquals("登录过期", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
