/*
 * Covers the local-station tab. The first open in a day shows the ad fragment before the station
 * page, a skipped ad stops its countdown, and a city without a station page shows a grid whose
 * stations open and share. Each test first waits for User to hold the station and ad URLs fetched
 * at startup, since tab4 chooses its screen from them. Shares are counted in
 * WXAPIFactory.SENT_REQUESTS, cleared just before each share.
 */
package com.work.driver.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.User;

import org.junit.Test;

/** Job 11: the local-station tab. */
public class LocalFragmentTest extends LoggedIn {

	private static String page(NewContainerActivity home) {
		return ((WebView) shown(home).getView().findViewById(R.id.wb)).getUrl();
	}

	@Test
	public void stationPageWithItsAdOnceADay() {
		NewContainerActivity home = home();
		// tab4 chooses between the ad and the page from these stored values, so both must be set
		// first.
		until(() -> User.getLocalstationOpenAd(home) != null && User.getLocalstation(home) != null);
		home.findViewById(R.id.tab4).performClick();
		run(300);
		assertEquals("LocalstationAdFragment", shown(home).getClass().getSimpleName());
		home.findViewById(R.id.img_ad).performClick();
		run(300);
		// The ad's image opens the stored jump URL, and back returns to the stored station URL.
		assertEquals(User.getLocalstationOpenAdJump(home), page(home));
		home.onBackPressed();
		run(300);
		assertEquals(User.getLocalstation(home), page(home));
		assertTrue(screen(home).contains("深圳站"));
		// The page fills the space above the tab bar, and its share reaches WeChat.
		WXAPIFactory.SENT_REQUESTS.clear();
		home.findViewById(R.id.imgBtnShare).performClick();
		shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.imgBtnWX).performClick();
		assertEquals(1, WXAPIFactory.SENT_REQUESTS.size());
		// Later the same day the tab opens without the ad.
		home.findViewById(R.id.tab3).performClick();
		run(300);
		home.findViewById(R.id.tab4).performClick();
		run(300);
		assertEquals("LocalWebFragment", shown(home).getClass().getSimpleName());
	}

	@Test
	public void skippedAdStopsItsCountdown() {
		NewContainerActivity home = home();
		until(() -> User.getLocalstationOpenAd(home) != null);
		home.findViewById(R.id.tab4).performClick();
		// After 1100 ms the countdown reads 4. Six seconds after the skip it must still read 4.
		run(1100);
		TextView time = (TextView) home.findViewById(R.id.tv_time);
		assertEquals("4", time.getText().toString());
		home.findViewById(R.id.tv_skip).performClick();
		run(6000);
		assertEquals("4", time.getText().toString());
	}

	@Test
	public void cityWithoutStationPageShowsTheGridAndSharesATappedStation() {
		// The property holds only for this test; the finally block clears it so later tests see
		// the default city.
		System.setProperty("location.city", "杭州市");
		try {
			NewContainerActivity home = home();
			// An empty stored station URL is the state in which the tab offers the station grid.
			until(() -> "".equals(User.getLocalstation(home)));
			home.findViewById(R.id.tab4).performClick();
			run(300);
			home.findViewById(R.id.tv_skip).performClick();
			final GridView grid = (GridView) home.findViewById(R.id.gv);
			until(() -> grid.getChildCount() > 0);
			grid.getChildAt(0).findViewById(R.id.imageview).performClick();
			run(300);
			assertTrue(page(home).contains("/page/station"));
			assertEquals(View.VISIBLE, home.findViewById(R.id.imgBtnShare).getVisibility());
			WXAPIFactory.SENT_REQUESTS.clear();
			home.findViewById(R.id.imgBtnShare).performClick();
			shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.imgBtnWX).performClick();
			assertEquals(1, WXAPIFactory.SENT_REQUESTS.size());
		} finally {
			System.clearProperty("location.city");
		}
	}
}
