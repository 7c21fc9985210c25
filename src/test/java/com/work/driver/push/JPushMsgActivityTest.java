/*
 * Drives a custom push message end to end: a broadcast with the push client's received action, a
 * message text and extra JSON holding a title must post a notification whose text is the title, a
 * full-width stop and the message. The activity named by that notification's content intent must
 * show both strings, and its return view must finish it and start WelcomeActivity.
 */
package com.work.driver.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.work.driver.AppTest;
import com.work.driver.R;
import com.work.driver.activity.WelcomeActivity;

import org.junit.Test;

/** Job 20: a push message, broadcast by the push client, becomes a notification that opens the message. */
public class JPushMsgActivityTest extends AppTest {

	@Test
	public void pushNotificationOpensTheMessage() throws Exception {
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(context().getPackageName());
		push.putExtra(JPushInterface.EXTRA_MESSAGE, "今晚十点系统维护");
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"title\":\"维护通知\"}");
		context().sendBroadcast(push);
		run(100);
		NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		// get(0) takes the first notification posted; if none was posted, the test ends with an
		// index error rather than a failed assertion.
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("维护通知。今晚十点系统维护", shadowOf(notification).getContentText());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		Activity message = start(open.getComponent().getClassName(), open);
		String text = screen(message);
		assertTrue(text, text.contains("维护通知") && text.contains("今晚十点系统维护"));
		message.findViewById(R.id.left_return).performClick();
		assertTrue(message.isFinishing());
		assertEquals(WelcomeActivity.class.getName(), shadowOf(message).getNextStartedActivity().getComponent().getClassName());
	}
}
