/*
 * Opens the message list from the Me tab and checks that both notices and their timestamp appear
 * in the screen text. It then taps row 1 and checks that the next screen shows that notice's
 * title, body and time.
 */
package com.work.driver.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.work.driver.LoggedIn;
import com.work.driver.R;

import org.junit.Test;

/** Job 20: the message list and a message, from the Me tab. */
public class MessagesActivityTest extends LoggedIn {

	@Test
	public void listShowsNoticesAndATapOpensOne() {
		Activity messages = fromMeTab(R.id.linMsg);
		String list = screen(messages);
		assertTrue(list, list.contains("系统升级通知") && list.contains("推荐有礼") && list.contains("2024-05-01 09:00:00"));
		ListView lv = (ListView) messages.findViewById(R.id.lv);
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		String info = screen(next(messages));
		assertTrue(info, info.contains("推荐有礼") && info.contains("推荐乘客注册即可获得返现。") && info.contains("2024-05-01 09:00:00"));
	}
}
