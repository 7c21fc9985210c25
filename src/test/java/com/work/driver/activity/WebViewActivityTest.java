/*
 * Checks WebViewActivity, which loads the address passed under K.KEY_URL, takes its title from the
 * page, steps back through its history and hands page downloads to another activity. It then
 * checks that OpenAdActivity loads the stored image link, and that Aboutus can be set up.
 */
package com.work.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.work.driver.AppTest;
import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.utils.K;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** Job 28: the web pages of another version (WebViewActivity, OpenAdActivity) and the empty Aboutus. */
public class WebViewActivityTest extends AppTest {

	@Test
	public void pagesLoadTheirAddressFollowTitlesAndHandOnDownloads() throws Exception {
		String page = "http://" + System.getProperty("stub.host") + "/";
		Activity web = start(WebViewActivity.class.getName(), new Intent().putExtra(K.KEY_URL, page));
		WebView view = (WebView) web.findViewById(R.id.wb);
		ShadowWebView shadow = shadowOf(view);
		assertEquals(page, shadow.getLastLoadedUrl());
		shadow.getWebChromeClient().onReceivedTitle(view, "首页");
		shadow.getWebChromeClient().onReceivedTitle(view, "订单");
		// Two titles arrive in turn; with history available, back must put the first title, 首页, on
		// screen again.
		shadow.setCanGoBack(true);
		web.onBackPressed();
		assertTrue(screen(web), screen(web).contains("首页"));
		// A download started by the page must come out as a started activity whose data is the
		// download address.
		shadow.getDownloadListener().onDownloadStart(page + "apk/a.apk", "", "", "", 1);
		assertEquals(page + "apk/a.apk", shadowOf(web).getNextStartedActivity().getDataString());

		User.saveImgLink(context(), page + "ad");
		Activity ad = Robolectric.buildActivity(OpenAdActivity.class).setup().get();
		assertEquals(page + "ad", shadowOf((WebView) ad.findViewById(R.id.wb)).getLastLoadedUrl());
		// Aboutus is only built and set up, so the test fails only if its setup throws.
		Robolectric.buildActivity(Aboutus.class).setup();
	}
}
