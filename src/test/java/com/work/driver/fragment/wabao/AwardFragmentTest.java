/*
 * Covers the prize screens, pushed into other_container with back-stack entries, against each
 * account's prizes array on the server. shows, details and find locate the text on screen, and a
 * prize's row button is found by climbing from its name. The tests cover the physical-prize
 * exchange with its address form, the deletion of overdue prizes, state restore on recreation and
 * a deletion before the first load.
 */
package com.work.driver.fragment.wabao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.fragment.BaseFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 27: prizes (AwardFragment hosted in the home screen's other_container under its own tag). */
public class AwardFragmentTest extends LoggedIn {

	/**
	 * Pushes the screen into other_container with a back-stack entry, on top of the home screen.
	 */
	private static NewContainerActivity open(BaseFragment screen) {
		NewContainerActivity home = home();
		home.replaceFragment(screen, null, R.id.other_container, true);
		return home;
	}

	/** Waits until the screen shows all the texts. */
	private static void shows(final Activity activity, final String... texts) {
		// Polls until every text appears, then asserts each one with the whole screen text as the
		// failure message.
		until(() -> Arrays.stream(texts).allMatch(screen(activity)::contains));
		String shown = screen(activity);
		for (String text : texts)
			assertTrue(shown, shown.contains(text));
	}

	/** The row button of the named prize. */
	private static View details(Activity activity, String name) {
		// Climbs from the name's TextView through its parents to the first one that contains a
		// btnDetails view. If none is found, the test fails.
		for (View row = find(activity.getWindow().getDecorView(), name); row != null; row = (View) row.getParent())
			if (row.findViewById(R.id.btnDetails) != null)
				return row.findViewById(R.id.btnDetails);
		throw new AssertionError(name + " not shown");
	}

	/**
	 * Depth-first, in child order. Only shown TextViews whose text equals the name exactly can
	 * match.
	 */
	private static View find(View view, String text) {
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void piecesExchangeForAPhysicalPrizeWithAnAddress() {
		final Activity home = open(new AwardFragment());
		shows(home, "我的奖品", "加油卡50元", "话费10元");

		// Missing pieces: the exchange stays off.
		details(home, "话费10元").performClick();
		shows(home, "奖品碎片", "手机话费");
		// With pieces missing the exchange button stays disabled.
		assertFalse(home.findViewById(R.id.btnPieceExchange).isEnabled());
		home.findViewById(R.id.left_return).performClick();
		run(500);

		// All six pieces of a physical prize: an address first, a bad phone is refused.
		details(home, "加油卡50元").performClick();
		shows(home, "全国通用加油卡");
		assertTrue(home.findViewById(R.id.btnPieceExchange).isEnabled());
		home.findViewById(R.id.btnPieceExchange).performClick();
		shows(home, "收货地址");
		type(home, R.id.etName, "张三");
		// A seven-digit phone is refused with a toast. The 11-digit number below is accepted.
		type(home, R.id.etPhoneNum, "1380000");
		type(home, R.id.etAddress, "深圳市南山区1号");
		home.findViewById(R.id.btnExchange).performClick();
		run(500);
		assertEquals("请填写正确手机号!", toast());
		type(home, R.id.etPhoneNum, "13800000001");
		home.findViewById(R.id.btnExchange).performClick();
		shows(home, "奖品详情", "集齐六块碎片可兑换");
		// The exchange stores the address on the account's first prize, and its award code is then
		// shown.
		JsonObject prize = server.account("13800000000").getAsJsonArray("prizes").get(0).getAsJsonObject();
		assertEquals("13800000001", prize.getAsJsonObject("address").get("phone").getAsString());
		shows(home, prize.get("awardCode").getAsString());

		// Back to the list, which is reloaded: the prize is now exchanged.
		home.findViewById(R.id.left_return).performClick();
		shows(home, "查看奖品");
		// The exchanged prize's row button now reads 查看奖品.
		assertEquals("查看奖品", ((TextView) details(home, "加油卡50元")).getText().toString());
	}

	@Test
	public void overduePrizesShowDetailsAndAreDeleted() {
		// Prize 2 gets isExchange 1 before the screen loads, and it is the one later deleted from
		// the overdue list.
		server.account("13800000000").getAsJsonArray("prizes").get(2).getAsJsonObject().addProperty("isExchange", 1);
		final Activity home = open(new AwardFragment());
		shows(home, "我的奖品");
		home.findViewById(R.id.tvOverdue).performClick();
		shows(home, "洗车券");
		assertTrue(home.findViewById(R.id.tvDel).isShown());
		details(home, "洗车券").performClick();
		shows(home, "奖品详情", "已过期", "洗车一次");
		home.findViewById(R.id.left_return).performClick();
		run(500);

		home.findViewById(R.id.tvDel).performClick();
		until(() -> !screen(home).contains("洗车券"));
		assertFalse(screen(home).contains("洗车券"));
		// The deletion reaches the server, which is left with two prizes.
		assertEquals(2, server.account("13800000000").getAsJsonArray("prizes").size());
	}

	@Test
	public void listsComeBackWhenTheScreenIsRecreated() {
		NewContainerActivity home = open(new AwardFragment());
		shows(home, "我的奖品", "加油卡50元");
		Bundle state = new Bundle();
		// The saved state feeds a new activity built from the same intent. The prize list must
		// show again.
		new Instrumentation().callActivityOnSaveInstanceState(home, state);
		shows(Robolectric.buildActivity(NewContainerActivity.class, home.getIntent()).setup(state).get(), "我的奖品", "加油卡50元");
	}

	@Test
	public void deleteBeforeTheOverdueListLoaded() {
		ConnectivityManager network = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		NewContainerActivity home = home();
		// With no active network while the screen is created, its first loads fail. The network
		// comes back before the overdue tab and the delete are tapped at once.
		shadowOf(network).setActiveNetworkInfo(null);
		home.replaceFragment(new AwardFragment(), null, R.id.other_container, true);
		run(500);
		shadowOf(network).setActiveNetworkInfo(connected);
		home.findViewById(R.id.tvOverdue).performClick();
		home.findViewById(R.id.tvDel).performClick();
		until(() -> server.account("13800000000").getAsJsonArray("prizes").size() == 2);
		run(500);
		// Deleting before the list loaded must still remove the prize without the generic
		// server-error toast.
		assertNotEquals("服务器返回未知错误", toast());
	}

	@Test
	public void rankingListsDriversByExchangedPrizes() {
		shows(open(new AwardRankingFragment()), "排行榜", "张师傅", "李师傅");
	}
}
