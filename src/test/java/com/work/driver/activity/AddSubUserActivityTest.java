/*
 * Walks the Me tab's partner entry against the stub server. A wrong code is refused, and a right
 * one saves the partner on the account. The home, once fed the result, opens a screen that changes
 * the partner the same way.
 */
package com.work.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.work.driver.LoggedIn;
import com.work.driver.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 22: add, show and change the shift partner, from the Me tab. */
public class AddSubUserActivityTest extends LoggedIn {

	/**
	 * Fills in the phone and asks for a code. It then types the code the stub server issued to
	 * that phone, or a value it never issues, and submits.
	 */
	private static void partner(Activity screen, String phone, boolean rightCode) {
		((EditText) screen.findViewById(R.id.et_phoneno)).setText(phone);
		screen.findViewById(R.id.send_code).performClick();
		// The code exists only after the send request is answered, so the run comes before
		// lastCode is read.
		run(1500);
		((EditText) screen.findViewById(R.id.et_code)).setText(rightCode ? server.lastCode(phone) : "000000x");
		screen.findViewById(R.id.commit).performClick();
		run(1500);
	}

	@Test
	public void addThenShowThenChangeThePartner() {
		JsonObject account = server.account("13800000000");
		Activity home = meTab();
		home.findViewById(R.id.linPartner).performClick();
		Activity add = next(home);
		assertTrue(screen(add), screen(add).contains("添加对班"));
		partner(add, "13700000000", false);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		partner(add, "13700000000", true);
		assertTrue(add.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertEquals("13700000000", account.get("child").getAsString());

		// Robolectric does not deliver results itself, so the add screen's result is passed to the
		// home by hand; the home then relabels the entry.
		shadowOf(home).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
		run(1500);
		assertTrue(screen(home), screen(home).contains("变更对班"));
		home.findViewById(R.id.linPartner).performClick();
		Activity sub = next(home);
		run(1500);
		assertTrue(screen(sub), screen(sub).contains("13700000000"));
		sub.findViewById(R.id.change).performClick();
		Activity change = next(sub);
		assertTrue(screen(change), screen(change).contains("变更对班"));
		partner(change, "13600000000", true);
		assertTrue(change.isFinishing());
		assertEquals("13600000000", account.get("child").getAsString());
	}
}
