/*
 * Pushes CashFragment over the Me tab and follows two activities it opens, the bank editor and the
 * cash-out. On each return it checks that the wallet was reloaded from the server account. open
 * taps a view and returns the started activity; back returns from it to home.
 */
package com.work.driver.fragment.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;

import org.junit.Test;

/** Job 23: CashFragment (nothing opens it) shows the wallet, opens the bank editor and cash-out, and refreshes after each. */
public class CashFragmentTest extends LoggedIn {

	@Test
	public void addCardCashOutAndChangeBank() throws Exception {
		JsonObject account = server.account("13800000000");
		NewContainerActivity home = meTab();
		home.replaceFragment(new CashFragment(), null, R.id.other_container, true);
		run(1500);
		// The starting account has no card and a balance of 25.50.
		assertTrue(screen(home), screen(home).contains("未绑定银行卡") && screen(home).contains("25.50元"));
		Activity bank = open(home, R.id.tv_operate_bank);
		assertTrue(screen(bank), screen(bank).contains("添加银行卡"));
		bank.findViewById(R.id.btn_bankname).performClick();
		ListView banks = (ListView) shadowOf(bank.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
		run(100);
		// The first bank in the popup list is picked before the form is filled.
		banks.performItemClick(banks.getChildAt(0), 0, 0);
		((EditText) bank.findViewById(R.id.edit_realname)).setText("张三");
		((EditText) bank.findViewById(R.id.edit_bankname)).setText("深圳分行");
		((EditText) bank.findViewById(R.id.edit_bankno)).setText("6225000012345678");
		bank.findViewById(R.id.btn_bank_commit).performClick();
		// The editor finishes once the server accepts the card. Only then is the return to the
		// wallet checked.
		until(bank::isFinishing);
		back(home, bank);
		assertTrue(screen(home), screen(home).contains("已绑定银行卡：6225000012345678") && screen(home).contains("更换银行卡"));

		Activity cash = open(home, R.id.btn_cash);
		// The cash-out screen shows the bound card and the whole balance.
		assertTrue(screen(cash), screen(cash).contains("卡号：6225000012345678") && screen(cash).contains("25.50"));
		cash.findViewById(R.id.btn_check_cash).performClick();
		until(cash::isFinishing);
		back(home, cash);
		// Cashing out all 25.50 leaves 0.00 on the server, and the wallet disables its cash
		// button.
		assertEquals("0.00", account.get("money").getAsString());
		assertTrue(screen(home), screen(home).contains("0.00元"));
		assertFalse(home.findViewById(R.id.btn_cash).isEnabled());
		// With a card bound, the bank editor opens in its change mode.
		assertTrue(screen(open(home, R.id.tv_operate_bank)).contains("更换银行卡"));
	}
}
