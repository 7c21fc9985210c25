/*
 * Covers the praise screen reached from the Me tab. A full account sees its praises listed, and
 * after the server's praise array is cleared it sees an empty-state line. A level-one account gets
 * a refusal toast for both the praise and partner entries.
 */
package com.work.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.work.driver.LoggedIn;
import com.work.driver.R;

import org.junit.Test;

/** Job 21: the praise ranking, from the Me tab. */
public class PraiseActivityTest extends LoggedIn {

	@Test
	public void praisesAreListedUnderTheLatestPasserHeader() throws Exception {
		Activity praise = fromMeTab(R.id.linPraise);
		String text = screen(praise);
		// The header is followed by the latest praiser's name once more, then each praise as a
		// name and a time, newest first.
		assertTrue(text, text.contains("我的赞\n乘客小王\n乘客小王\n2024-05-02 18:30:00\n乘客小李\n2024-05-01 12:10:00"));
		JsonObject account = server.account("13800000000");
		account.add("praises", new JsonArray());
		Thread.sleep(2100);
		praise = start(PraiseActivity.class.getName(), null);
		run(1500);
		assertTrue(screen(praise), screen(praise).endsWith("我的赞\n还没有乘客赞过你\n"));
	}

	@Test
	public void levelOneDriverGetsNoPraiseOrPartner() {
		JsonObject account = server.account("13800000000");
		account.addProperty("accountLevel", 1);
		Activity home = meTab();
		home.findViewById(R.id.linPraise).performClick();
		assertEquals("获赞功能只对高级司机用户开放", toast());
		home.findViewById(R.id.linPartner).performClick();
		assertEquals("添加对班只对高级司机用户开放", toast());
		// Neither refusal may start an activity.
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
