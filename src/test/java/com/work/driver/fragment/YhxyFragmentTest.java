/*
 * Opens the user agreement from the log-in page and checks that the WebView loads the xy.html
 * asset that ships with the app and that the back button returns to log-in.
 */
package com.work.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.work.driver.R;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;

/** Job 6: the user agreement page, from the asset the app ships. */
public class YhxyFragmentTest extends AccountScreens {

	@Test
	public void agreementPageShowsTheShippedPage() throws Exception {
		Activity activity = logInPage();
		click(activity, R.id.tv_yhxy);
		assertEquals("返回\n用户协议\n", screen(activity));
		String url = shadowOf((WebView) activity.findViewById(R.id.wb)).getLastLoadedUrl();
		assertEquals("file:///android_asset/xy.html", url);
		// The asset name is the last part of the URL, here xy.html.
		InputStream page = activity.getAssets().open(url.substring(url.lastIndexOf('/') + 1));
		// The \A delimiter makes the Scanner return the whole file as one token.
		assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("用户协议"));

		click(activity, R.id.left_return);
		// Going back shows the log-in page again.
		assertTrue(screen(activity).startsWith("登录\n"));
	}
}
