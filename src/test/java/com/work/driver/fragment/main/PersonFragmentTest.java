/*
 * Covers the Me tab reached by meTab(): the summary built from the server account, a pull that
 * reloads it, each entry's target screen, the dial confirmation and the logout broadcast. Activity
 * entries are checked through the next started intent. Fragment entries are found by tag and
 * popped inclusively before the next one.
 */
package com.work.driver.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.utils.K;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 13: the Me tab. */
public class PersonFragmentTest extends LoggedIn {

	@Test
	public void summaryAndPullToRefresh() {
		NewContainerActivity home = meTab();
		String screen = screen(home);
		// Nickname and points come from the server account 13800000000.
		assertTrue(screen, screen.contains("张师傅\n积分：\n" + server.account("13800000000").get("inum") + "\n"));
		assertTrue(screen.contains("添加对班\n"));
		// The nickname changes only on the server, so the screen can show it only after the pull
		// reloads.
		server.account("13800000000").addProperty("nickname", "王师傅");
		View scroll = home.findViewById(R.id.scrollPerson);
		// The finger goes down at y=100, moves to 160, 190 and 700, then lifts at 700: a 600-pixel
		// downward drag.
		float[] steps = { 0, 60, 90, 600, 600 };
		for (int i = 0; i < steps.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, 100 + steps[i], 0));
		}
		until(() -> screen(home).contains("王师傅"));
		assertTrue(screen(home), screen(home).contains("王师傅"));
	}

	@Test
	public void eachEntryOpensItsScreen() {
		NewContainerActivity home = meTab();
		int[] activities = { R.id.linWallet, R.id.linPartner, R.id.linPraise, R.id.linSetting, R.id.linMsg };
		String[] names = { "wallet.MyWalletActivity", "AddSubUserActivity", "PraiseActivity", "SettingActivity", "MessagesActivity" };
		for (int i = 0; i < activities.length; i++) {
			home.findViewById(activities[i]).performClick();
			// Started activities are recorded immediately, so no wait is needed before reading the
			// intent.
			assertEquals("com.work.driver.activity." + names[i], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		int[] overlays = { R.id.imgPhoto, R.id.linTask, R.id.linOrder, R.id.linDetailed };
		String[] fragments = { "EditInfoFragment", "TaskAssistFragment", "MyOrderFragment", "RecommendDetailedFragment" };
		for (int i = 0; i < overlays.length; i++) {
			home.findViewById(overlays[i]).performClick();
			run(300);
			assertNotNull(fragments[i], home.getSupportFragmentManager().findFragmentByTag(fragments[i]));
			// Flag 1 pops inclusively, so each overlay is removed before the next entry is tapped.
			home.getSupportFragmentManager().popBackStackImmediate(null, 1);
		}
		home.findViewById(R.id.linCall).performClick();
		// Confirming the dialog starts ACTION_DIAL with the number from R.string.PHONE.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(100);
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:" + home.getString(R.string.PHONE), call.getDataString());
		// Log out: confirmed, the broadcast closes the screens and the services.
		home.findViewById(R.id.tvExit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(100);
		// The last broadcast sent must carry K.Filter as its action, after the logout is
		// confirmed.
		assertEquals(K.Filter, shadowOf(home.getApplication()).getBroadcastIntents().get(shadowOf(home.getApplication()).getBroadcastIntents().size() - 1).getAction());
	}
}
