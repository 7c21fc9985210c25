/*
 * Follows one server wallet account from the Me tab through several steps: the card form's
 * validation and binding, the wallet screen reflecting the bound card, and a cash-out that empties
 * the balance and disables the button. It finishes with paging through the details list. Each
 * block reads the state the previous one left, so the card, money and row-count assertions depend
 * on the earlier steps.
 */
package com.work.driver.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.library.app.view.CustomListView;
import com.work.driver.LoggedIn;
import com.work.driver.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 23: the wallet, from the Me tab: bind a card, cash out, and page through the details. */
public class MyWalletActivityTest extends LoggedIn {

	@Test
	public void bindCardCashOutAndPageDetails() {
		JsonObject account = server.account("13800000000");
		Activity wallet = fromMeTab(R.id.linWallet);
		String text = screen(wallet);
		assertTrue(text, text.contains("25.50元") && text.contains("未绑定银行卡") && text.contains("添加银行卡") && text.contains("每周二处理提现申请"));

		Activity bank = open(wallet, R.id.tv_operate_bank);
		assertTrue(screen(bank).contains("添加银行卡"));
		// Submitting with no bank picked stops at the first check, the bank choice.
		bank.findViewById(R.id.btn_bank_commit).performClick();
		assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
		bank.findViewById(R.id.btn_bankname).performClick();
		// The bank list lives in a popup window rather than in the activity's views, so it is
		// found through the application's latest popup.
		ListView banks = (ListView) shadowOf(bank.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
		run(100);
		// Row 1 is 中国建设银行, the bank that the stored JSON and the card background are checked
		// against below.
		banks.performItemClick(banks.getChildAt(1), 1, 1);
		((EditText) bank.findViewById(R.id.edit_realname)).setText("张三");
		((EditText) bank.findViewById(R.id.edit_bankname)).setText("深圳分行");
		((EditText) bank.findViewById(R.id.edit_bankno)).setText("622700000");
		bank.findViewById(R.id.btn_bank_commit).performClick();
		// A nine-digit number is refused for its length; the sixteen-digit one is accepted and
		// saved as the account's bank object.
		assertEquals("银行卡号长度不正确", ShadowToast.getTextOfLatestToast());
		((EditText) bank.findViewById(R.id.edit_bankno)).setText("6227000012345678");
		bank.findViewById(R.id.btn_bank_commit).performClick();
		run(1500);
		assertEquals("{\"bankOfDeposit\":\"中国建设银行\",\"bankname\":\"深圳分行\",\"bankno\":\"6227000012345678\",\"realname\":\"张三\"}", account.get("bank").toString());
		// Back on the wallet, the bound card number and the change-card label appear, and the card
		// button's background becomes the bank_ccb drawable.
		back(wallet, bank);
		assertTrue(screen(wallet), screen(wallet).contains("已绑定银行卡：6227000012345678") && screen(wallet).contains("更换银行卡"));
		assertTrue(screen(open(wallet, R.id.tv_operate_bank)).contains("更换银行卡"));
		assertEquals(R.drawable.bank_ccb, shadowOf(wallet.findViewById(R.id.tv_operate_bank).getBackground()).getCreatedFromResId());

		Activity cash = open(wallet, R.id.btn_cash);
		text = screen(cash);
		assertTrue(text, text.contains("中国建设银行") && text.contains("卡号：6227000012345678") && text.contains("25.50"));
		cash.findViewById(R.id.btn_check_cash).performClick();
		run(1500);
		// Cashing out takes the whole 25.50 balance and leaves 0.00 on the server. The success
		// toast is checked only after returning to the wallet.
		assertEquals("0.00", account.get("money").getAsString());
		back(wallet, cash);
		assertEquals("提现请求已成功提交，可在明细中查询", ShadowToast.getTextOfLatestToast());
		assertTrue(screen(wallet).contains("0.00元"));
		assertFalse(wallet.findViewById(R.id.btn_cash).isEnabled());

		JsonArray details = account.getAsJsonArray("details");
		// Fifteen copies of the second detail are added to the account before the details list
		// opens, so there is more than one page.
		for (int i = 0; i < 15; i++)
			details.add(details.get(1).deepCopy());
		Activity detailed = open(wallet, R.id.tv_details);
		run(1500);
		CustomListView list = (CustomListView) detailed.findViewById(R.id.lv);
		ListView rows = list.getListView();
		// The first page gives 16 list rows, and the row at position 15 holds a visible load-more
		// view. Clicking that view brings the count to 19 and hides it.
		assertEquals(16, rows.getCount());
		View more = ((ViewGroup) rows.getAdapter().getView(15, null, rows)).getChildAt(0);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		run(1500);
		assertEquals(19, rows.getCount());
		assertEquals(View.GONE, more.getVisibility());
		// The pull-down gesture goes down at y 10, makes two moves and comes up at y 600, each
		// event 10 ms after the last. It refreshes the list back to its first page of 16 rows.
		int[] pull = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < pull.length; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, pull[i], 10, i == 0 ? 10 : 600, 0));
		run(1500);
		assertEquals(16, rows.getCount());
	}
}
