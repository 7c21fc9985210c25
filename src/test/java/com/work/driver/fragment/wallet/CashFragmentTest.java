package com.work.driver.fragment.wallet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;

import org.junit.Test;

/** Job 23: CashFragment (nothing opens it) shows the wallet and opens cash-out and the bank editor. */
public class CashFragmentTest extends LoggedIn {

	@Test
	public void boundCardOpensCashOutAndChangeBank() throws Exception {
		JsonObject account = server.account("13800000000"), bank = new JsonObject();
		bank.addProperty("bankOfDeposit", "招商银行");
		bank.addProperty("bankno", "6225000012345678");
		account.add("bank", bank);
		NewContainerActivity home = meTab();
		home.replaceFragment(new CashFragment(), null, R.id.other_container, true);
		run(1500);
		assertTrue(screen(home), screen(home).contains("已绑定银行卡：6225000012345678") && screen(home).contains("25.50元"));
		home.findViewById(R.id.btn_cash).performClick();
		Activity cash = next(home);
		assertTrue(screen(cash), screen(cash).contains("招商银行") && screen(cash).contains("卡号：6225000012345678"));
		home.findViewById(R.id.tv_operate_bank).performClick();
		Activity edit = next(home);
		assertTrue(screen(edit), screen(edit).contains("更换银行卡"));
	}
}
