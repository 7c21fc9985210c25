package com.work.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: the five-tab home that a log-in opens. */
public class NewContainerActivityTest extends LoggedIn {

	private static String tab(NewContainerActivity home) {
		return shown(home).getClass().getSimpleName();
	}

	@Test
	public void tabsGuideAndBack() {
		// A first visit: the guide covers the home, back keeps it, a tap closes it for good.
		NewContainerActivity home = logIn();
		assertEquals("GuideFragment", tab(home));
		home.onBackPressed();
		assertEquals("GuideFragment", tab(home));
		home.findViewById(R.id.imgGuide).performClick();
		run(200);
		assertTrue(User.getGuide(home));
		assertEquals("InternetFragment", tab(home));
		assertTrue(((CheckedTextView) home.findViewById(R.id.tabCheck3)).isChecked());
		String[] names = { "TaskFragment", "ShoppingFragment", "InternetFragment", "LocalstationAdFragment", "PersonFragment" };
		int[] tabs = { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5 };
		for (int i = 0; i < 5; i++) {
			home.findViewById(tabs[i]).performClick();
			run(200);
			assertEquals(names[i], tab(home));
			if (i == 3) {
				home.findViewById(R.id.tv_skip).performClick();
				run(200);
				assertEquals("LocalWebFragment", tab(home));
			}
		}
		assertTrue(((CheckedTextView) home.findViewById(R.id.tabCheck5)).isChecked());
		// the tab bar sits at the bottom of the screen
		assertEquals(home.findViewById(R.id.other_container).getHeight(), ((View) home.findViewById(R.id.tab5).getParent()).getBottom());
		// Back from another tab goes to tab 3; from tab 3 the app goes to the background.
		home.onBackPressed();
		run(200);
		assertEquals("InternetFragment", tab(home));
		assertTrue(((CheckedTextView) home.findViewById(R.id.tabCheck3)).isChecked());
		home.onBackPressed();
		assertFalse(home.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // no update offered: the server's version is not newer
	}

	@Test
	public void newerVersionOffersDownload() {
		JsonObject update = server.state().getAsJsonObject("update");
		update.addProperty("versioncode", 2);
		NewContainerActivity home = home();
		run(1000);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(100);
		final Dialog download = ShadowDialog.getLatestDialog();
		until(() -> "安装更新".equals(((TextView) download.findViewById(R.id.tvInstall)).getText().toString()));
		assertEquals("安装更新", ((TextView) download.findViewById(R.id.tvInstall)).getText().toString());
	}

	@Test
	public void homeRecreatedWithItsTabsStillShowsTheirPictures() {
		User.saveGuide(context(), true);
		server.state().getAsJsonArray("ads").remove(1); // one banner, shown as a single picture
		ActivityController<NewContainerActivity> home = Robolectric.buildActivity(NewContainerActivity.class).setup();
		run(1000);
		// e.g. after a rotation: the tabs come back from the saved state and load their banners again
		home.recreate();
		run(1500);
		// every restored tab shows the banner's picture (the server's pictures are 96 pixels wide)
		for (Fragment tab : home.get().getSupportFragmentManager().getFragments()) {
			ImageView banner = (ImageView) tab.getView().findViewById(R.id.defaultAd);
			assertEquals(96, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
		}
	}

	@Test
	public void aRecreatedHomeShowsOneTab() {
		User.saveGuide(context(), true);
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_num, "13800000000");
		type(login, R.id.login_password, "123456");
		login.findViewById(R.id.login_btn).performClick();
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		ActivityController<NewContainerActivity> controller = Robolectric.buildActivity(NewContainerActivity.class,
				shadowOf(login).getNextStartedActivity()).setup();
		controller.get().findViewById(R.id.tab5).performClick();
		run(1000);
		NewContainerActivity home = controller.recreate().get();
		run(1000);
		int shown = 0;
		for (Fragment tab : home.getSupportFragmentManager().getFragments())
			if (tab != null && tab.getId() == R.id.container && !tab.isHidden())
				shown++;
		assertEquals(1, shown);
		assertEquals("InternetFragment", tab(home));
	}
}
