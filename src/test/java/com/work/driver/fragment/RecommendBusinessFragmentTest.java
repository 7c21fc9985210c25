/*
 * Tests the merchant screen, where a ViewPager holds three pull-to-refresh lists. Tabs switch
 * pages, a refresh after the server data changes reorders the first list, and a row opens a
 * merchant page with a decodable QR code and a WeChat share. rows flattens a list's adapter into
 * names for the asserts. The screen is given 1200dp of height.
 */
package com.work.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.BusinessBean;
import com.work.driver.fragment.appStore.AppRecommendFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 17: merchants in three sorted lists, pull to refresh, a merchant's page with its QR code and share. */
@Config(qualifiers = "h1200dp")
public class RecommendBusinessFragmentTest extends LoggedIn {

	/**
	 * Joins each row's merchant name followed by a comma, so three merchants give "A,B,C,"; null
	 * items add nothing.
	 */
	private static String rows(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			names.append(item == null ? "" : ((BusinessBean) item).bussinessName + ",");
		}
		return names.toString();
	}

	@Test
	public void threeSortedListsRefreshAndOpenAMerchant() throws Exception {
		Activity home = home();
		home.findViewById(R.id.ctvBusiness).performClick();
		run(2500);
		View business = shown(home).getView();
		ViewPager pager = (ViewPager) business.findViewById(R.id.vPager);
		PullToRefreshListView reward = (PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.lv);
		assertEquals("海边酒店,老街面馆,星光影城,", rows(reward.getRefreshableView()));
		// Sets the reward of the second merchant in the server's state, which changes the order
		// the refreshed first list must show.
		JsonObject inn = server.state().getAsJsonArray("merchants").get(1).getAsJsonObject();
		inn.addProperty("reward", "1");
		Thread.sleep(2000); // the app reuses a GET answer for 2 s
		AppRecommendFragmentTest.pull(reward, 500);
		run(2000);
		assertEquals("老街面馆,星光影城,海边酒店,", rows(reward.getRefreshableView()));

		// After the reorder, position 2 is the third row, 星光影城, whose page is checked next.
		reward.getRefreshableView().performItemClick(null, 2, 2);
		run(500);
		assertTrue(screen(home).contains("活动详情\n商家\n星光影城\n电话\n0755-1000003\n营业时间\n09:00-24:00\n地址\n罗湖区星光大道3号\n活动内容\n推荐观影返3元\n活动范围\n0.8km\n"));
		assertTrue(RecommendFragmentTest.qr(home).endsWith("/page/merchant3"));
		shown(home).getView().findViewById(R.id.imgBtnShare).performClick();
		// The count is read before the share, so the +1 check holds whatever earlier requests were
		// recorded.
		int sent = WXAPIFactory.SENT_REQUESTS.size();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.imgBtnPYQ).performClick();
		assertEquals(sent + 1, WXAPIFactory.SENT_REQUESTS.size());
		// After going back, the view is looked up again, because the pager found before belongs to
		// the page that was left.
		shown(home).getFragmentManager().popBackStackImmediate();
		business = shown(home).getView();
		pager = (ViewPager) business.findViewById(R.id.vPager);
		business.findViewById(R.id.tvMonthVolume).performClick();
		// Each tab moves the pager to its own page: month volume to 1 and total volume to 2.
		assertEquals(1, pager.getCurrentItem());
		business.findViewById(R.id.tvTotalVolume).performClick();
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void listsComeBackWhenTheScreenIsRecreated() {
		Activity home = home();
		home.findViewById(R.id.ctvBusiness).performClick();
		run(2500);
		Bundle state = new Bundle();
		// Saves state and rebuilds the home from it; the first list must show the same three
		// merchants in the same order.
		new Instrumentation().callActivityOnSaveInstanceState(home, state);
		Activity again = Robolectric.buildActivity(NewContainerActivity.class, home.getIntent()).setup(state).get();
		run(2500);
		ViewPager pager = (ViewPager) shown(again).getView().findViewById(R.id.vPager);
		assertEquals("海边酒店,老街面馆,星光影城,", rows(((PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.lv)).getRefreshableView()));
	}
}
