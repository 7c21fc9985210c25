/*
 * Exercises EditInfoActivity against the stub server. An empty nickname is refused with a toast. A
 * full save sends nickname, sex and address, keeps birthday and hobby, returns the nickname as the
 * result and stores the sex locally. A later save of the nickname alone keeps the earlier sex.
 */
package com.work.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.utils.K;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 28: the profile editor of another version (it shares its layout with EditInfoFragment). */
public class EditInfoActivityTest extends LoggedIn {

	@Test
	public void savesNicknameSexAndAddressKeepingBirthdayAndHobby() {
		// the Me tab's profile page loads the profile, which the app keeps
		meTab().findViewById(R.id.tvNName).performClick();
		run(1500);
		JsonObject account = server.account("13800000000");
		Activity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
		// The screen shows the kept profile's nickname and the hints of the empty email and
		// address fields, one line per visible text.
		assertEquals("返回\n编辑资料\n张师傅\n邮箱\n地址\n男\n女\n保存\n", screen(edit));
		EditText nickname = (EditText) edit.findViewById(R.id.et_nickname);
		nickname.setText("");
		// The toast is checked without running the looper, so the refusal happens within the click
		// itself.
		edit.findViewById(R.id.save).performClick();
		assertEquals("信息不完整，请填写完整", ShadowToast.getTextOfLatestToast());

		nickname.setText("李师傅");
		((EditText) edit.findViewById(R.id.et_address)).setText("深圳市福田区");
		// The girl button stands for sex 2, as the server and User.getSex confirm below.
		edit.findViewById(R.id.girl).performClick();
		edit.findViewById(R.id.save).performClick();
		until(() -> edit.isFinishing());
		assertEquals("李师傅|2|深圳市福田区", account.get("nickname").getAsString() + "|" + account.get("sex").getAsString() + "|"
				+ account.get("address").getAsString());
		// Birthday and hobby are never touched on this screen, so they must keep the account's
		// earlier values.
		assertEquals("1980-1-1|旅游,音乐", account.get("birthday").getAsString() + "|" + account.get("hobby").getAsString());
		assertEquals("李师傅", shadowOf(edit).getResultIntent().getStringExtra(K.KEY_RESULT));
		assertTrue(edit.isFinishing());
		assertEquals(2, User.getSex(context()));
	}

	@Test
	public void aSecondSaveOfTheNicknameAloneKeepsTheSexSavedBefore() {
		JsonObject account = server.account("13800000000");
		// Here home() only logs in; unlike the first test, the profile page is not opened first.
		home();
		Activity first = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
		((EditText) first.findViewById(R.id.et_nickname)).setText("张师傅");
		first.findViewById(R.id.girl).performClick();
		first.findViewById(R.id.save).performClick();
		until(() -> first.isFinishing());
		Activity second = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
		((EditText) second.findViewById(R.id.et_nickname)).setText("李师傅");
		// The sex buttons are left untouched on the second screen.
		second.findViewById(R.id.save).performClick();
		until(() -> second.isFinishing());
		assertEquals("李师傅|2", account.get("nickname").getAsString() + "|" + account.get("sex").getAsString());
		assertEquals(2, User.getSex(context()));
	}
}
