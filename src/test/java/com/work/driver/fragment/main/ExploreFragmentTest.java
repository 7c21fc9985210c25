/*
 * Opens the explore tab, then checks that the banner ad, a grid cell and a list row each push a
 * web fragment whose URL argument ends in the expected page path. Each check pops back so the next
 * one starts from explore.
 */
package com.work.driver.fragment.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.utils.K;

import org.junit.Test;

/** Job 15: explore (the banner ad, the grid and the list open their pages). */
public class ExploreFragmentTest extends LoggedIn {

	/**
	 * Waits for the lists to fill and taps the child at that position. It then reads K.KEY_URL
	 * from the shown fragment's arguments and pops back.
	 */
	private static void opens(Activity home, int id, int child, String page) {
		run(1500);
		((ViewGroup) shown(home).getView().findViewById(id)).getChildAt(child).performClick();
		run(300);
		assertTrue(shown(home).getArguments().getString(K.KEY_URL).endsWith(page));
		shown(home).getFragmentManager().popBackStackImmediate();
	}

	@Test
	public void exploreShowsAdGridAndListThatOpenPages() {
		Activity home = home();
		home.findViewById(R.id.ctvExplore).performClick();
		run(2000);
		assertTrue(screen(home).contains("探索\n美食\n酒店\n电影\n美食\n"));
		shown(home).getView().findViewById(R.id.defaultAd).performClick();
		run(300);
		assertTrue(shown(home).getArguments().getString(K.KEY_URL).endsWith("/page/ad2"));
		shown(home).getFragmentManager().popBackStackImmediate();
		opens(home, R.id.gv, 1, "/page/hotel");
		opens(home, R.id.lv, 0, "/page/food");
	}
}
