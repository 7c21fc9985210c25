package com.work.driver;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): with the stub server running, resolves the manifest's
 * MAIN/LAUNCHER activity, starts it, lets its looper run and prints the screen it shows.
 */
public class Start extends AppTest {
	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Activity activity = start(launcher.activityInfo.name, main);
		for (int i = 0; i < 3; i++) {
			run(Long.getLong("start.millis", 4000));
			Activity next = next(activity);
			if (next != null) {
				activity = next;
			}
		}
		System.out.println("== " + activity.getClass().getName() + " ==");
		System.out.print(screen(activity));
	}
}
