package com.work.driver.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.work.driver.AppTest;
import com.work.driver.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test support for the account screens (log-in, sign-up, password, unfreeze, agreement, expiry). */
public abstract class AccountScreens extends AppTest {

	/** The log-in page, as LoginActivity shows it. */
	protected static Activity logInPage() {
		Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		run(100);
		return activity;
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		answer();
	}

	/** Lets the looper run until the requests' loading dialogs have closed (at most 30 s). */
	protected static void answer() {
		long end = System.currentTimeMillis() + 30000;
		do {
			run(100);
		} while (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& !(ShadowDialog.getLatestDialog() instanceof AlertDialog) && System.currentTimeMillis() < end);
	}

	/** The message of the last alert dialog when it is showing, else null. */
	protected static String alert() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && dialog.isShowing() ? shadowOf((AlertDialog) dialog).getMessage().toString() : null;
	}

	/** Presses the positive button of the showing alert dialog and waits for what it sends. */
	protected static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		answer();
	}
}
