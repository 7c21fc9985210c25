package com.work.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.work.driver.activity.LoginActivity;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.User;

import org.robolectric.Robolectric;

/** Tests of the home screen: they start from the log-in of 13800000000, as the user does. */
public abstract class LoggedIn extends AppTest {

	/** Logs in (guide already seen) and starts the home screen that the log-in opens. */
	protected static NewContainerActivity home() {
		User.saveGuide(context(), true);
		return logIn();
	}

	protected static NewContainerActivity logIn() {
		final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_num, "13800000000");
		type(login, R.id.login_password, "123456");
		login.findViewById(R.id.login_btn).performClick();
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		NewContainerActivity home = (NewContainerActivity) next(login);
		run(1000);
		return home;
	}

	/** Logs in and shows the Me tab. */
	protected static NewContainerActivity meTab() {
		NewContainerActivity home = home();
		home.findViewById(R.id.tab5).performClick();
		run(1000);
		return home;
	}

	/** Opens the entry of the Me tab with the given id. */
	protected static Activity fromMeTab(int entry) {
		Activity screen = open(meTab(), entry);
		run(1500);
		return screen;
	}

	/** Hands the result of the finished screen back to the screen that started it. */
	protected static void back(Activity from, Activity to) {
		shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
		run(1500);
	}

	/** The fragment shown in the overlay container, or else the visible tab. */
	protected static Fragment shown(Activity home) {
		Fragment overlay = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.other_container);
		if (overlay != null) {
			return overlay;
		}
		for (Fragment tab : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
			if (tab != null && tab.getId() == R.id.container && !tab.isHidden()) {
				return tab;
			}
		}
		return null;
	}
}
