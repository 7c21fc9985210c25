package com.work.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.work.driver.activity.LoginActivity;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.User;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Tests of the home screen: they start from the log-in of 13800000000, as the user does. */
public abstract class LoggedIn extends AppTest {

	/** Logs in (guide already seen) and starts the home screen that the log-in opens. */
	protected static NewContainerActivity home() {
		User.saveGuide(context(), true);
		return logIn();
	}

	protected static NewContainerActivity logIn() {
		final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_num)).setText("13800000000");
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		NewContainerActivity home = (NewContainerActivity) next(login);
		run(1000);
		return home;
	}

	/** Runs the main looper until the condition holds (the server's replies come back on other threads). */
	protected static void until(BooleanSupplier condition) {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			run(100);
		}
	}

	/** The text of the last toast, plain or the app's own (CusToast). */
	protected static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast()
				: ((TextView) toast.getView().findViewById(R.id.tvContent)).getText().toString();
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
