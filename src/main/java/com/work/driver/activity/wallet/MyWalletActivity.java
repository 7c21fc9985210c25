/*
 * Shows the wallet balance, the bound bank account and a tip, and leads to withdrawal, bank
 * editing and the detail list. onCreate requests the wallet through MyWalletParser; a successful
 * reply is stored in walletAccountBean and drawn by inflate. With no card number bound, both the
 * withdraw and bank buttons open EditBankActivity. Otherwise withdraw opens CashActivity with the
 * bean, and the bank button opens EditBankActivity in change mode. When either screen returns
 * RESULT_OK, the wallet is requested again and redrawn.
 */
package com.work.driver.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.exception.ExceptionCode;
import com.library.app.exception.ExceptionInfo;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.activity.BaseActivity;
import com.work.driver.bean.WalletAccountBean;
import com.work.driver.parser.wallet.MyWalletParser;
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;
import com.work.driver.utils.Umeng;

public class MyWalletActivity extends BaseActivity {
	@ViewInject(R.id.tv_tip)
	private TextView tv_tip;//温馨提示
	@ViewInject(R.id.tv_wallet_money)
	private TextView tv_wallet_money;//钱包元数
	@ViewInject(R.id.tv_operate_bank)
	private Button tv_operate_bank;//切换按钮
	@ViewInject(R.id.tip_bank)
	private TextView tip_bank;//绑定银行
	@ViewInject(R.id.btn_cash)
	private Button btn_cash;//提现按钮
	/**
	 * Null until the first successful reply; a tap on withdraw or bank before then throws inside
	 * the try, and the catch only prints the trace.
	 */
	private WalletAccountBean walletAccountBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		ViewUtils.inject(this);
		setTitle("我的钱包");
		findViewById(R.id.tv_details).setVisibility(View.VISIBLE);
		setBackAble();
		httpWalletInfo();
	}
	@Override
	public void setEvent() {
		findViewById(R.id.btn_cash).setOnClickListener(this);
		findViewById(R.id.tv_operate_bank).setOnClickListener(this);
		findViewById(R.id.tv_details).setOnClickListener(this);
	}
	private void inflate()
	{
		// Nothing is drawn until wallet data has arrived.
		if (walletAccountBean == null)
		{
			return;
		}
		if (TextUtils.isEmpty(walletAccountBean.bankno))
		{
			tip_bank.setText(getString(R.string.tip_not_bind));
			tv_operate_bank.setText(getString(R.string.add_bank));
		}
		else 
		{
			tip_bank.setText(getString(R.string.tip_bind,walletAccountBean.bankno));
			tv_operate_bank.setText(getString(R.string.change_bank));
			// bankname is read only when a card number is present and must be non-null then. A
			// name outside these five leaves the button's background unchanged.
			if(walletAccountBean.bankname.equals("中国建设银行"))
			{
				tv_operate_bank.setBackgroundResource(R.drawable.bank_ccb);
			}
			else if (walletAccountBean.bankname.equals("招商银行"))
			{
				tv_operate_bank.setBackgroundResource(R.drawable.bank_cmb);
			}
			else if (walletAccountBean.bankname.equals("中国交通银行"))
			{
				tv_operate_bank.setBackgroundResource(R.drawable.bank_boc);
			}
			else if (walletAccountBean.bankname.equals("中国工商银行"))
			{
				tv_operate_bank.setBackgroundResource(R.drawable.bank_icbc);
			}
			else if (walletAccountBean.bankname.equals("中国农业银行"))
			{
				tv_operate_bank.setBackgroundResource(R.drawable.bank_abc);
			}
		}
		
		// Withdrawal is allowed only when the balance reaches the minimum, both parsed from
		// strings as floats. Example: money 50 and min 100 disables the button; 100 and 100
		// enables it.
		if (Float.parseFloat(walletAccountBean.money) < Float.parseFloat(walletAccountBean.min))
		{
			btn_cash.setEnabled(false);
		}
		else 
		{
			btn_cash.setEnabled(true);
		}
		
		tv_tip.setText(getString(R.string.tip_wallet_money,walletAccountBean.tip));
		tv_wallet_money.setText(getString(R.string.cur_wallet_money,walletAccountBean.money));
		
	}
	
	@Override
	public void onClickEvent(View v) {
		// Each tap sends its own Umeng event id before acting.
		switch (v.getId()) {
		case R.id.btn_cash:
			try {
				Umeng.onEvent(this, "10039");
			if (TextUtils.isEmpty(walletAccountBean.bankno))
			{
				startActivityForResult(EditBankActivity.class, K.EditBank);
			}
			else 
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable(K.KEY_data, walletAccountBean);
				startActivityForResult(CashActivity.class, bundle,K.Cash);
			}
			}catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_operate_bank:
			try {
				Umeng.onEvent(this, "10038");
			if (TextUtils.isEmpty(walletAccountBean.bankno))
			{
				startActivityForResult(EditBankActivity.class,K.EditBank);
			}
			else 
			{
				Bundle bundle = new Bundle();
				// Marking the request as change makes EditBankActivity show the change title. The
				// add path sends no bundle and keeps that screen's add default.
				bundle.putInt(K.KEY_TAG, EditBankActivity.change);
				startActivityForResult(EditBankActivity.class, bundle,K.EditBank);
			}
			}catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_details:
			Umeng.onEvent(this, "10037");
			// Started without a request code, so returning from the list does not trigger a
			// reload.
			startActivity(DetailedActivity.class);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取钱包信息
	 */
	private void httpWalletInfo()
	{
		MyWalletParser parser = new MyWalletParser(this);
		http(true, parser, null);
	}
	
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		// Only a MyWalletParser result replaces the bean and redraws the screen; other parsers are
		// ignored here.
		if (parser instanceof MyWalletParser)
		{
			MyWalletParser _parser = (MyWalletParser) parser;
			walletAccountBean = _parser.bean;
			inflate();
		}
	}
	
	@Override
	public void onDataRequestError(InterfaceParser parser,
			ExceptionInfo errorInfo) {
		// A JSON error shows a balance of 0 in place of the base class's error handling; any other
		// error goes to the base class.
		if (errorInfo.state == ExceptionCode.ERROR_CODE_JSON)
		{
			tv_wallet_money.setText(getString(R.string.cur_wallet_money,"0"));//钱包余额显示为0
		}
		else 
		{
			super.onDataRequestError(parser, errorInfo);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogOut.e(getActivityName() + "==onActivityResult");
		if(resultCode == RESULT_OK)
		{
			switch (requestCode) {
			// A withdrawal reloads the wallet so the new balance and button state are shown.
			case K.Cash:
					Toast.makeText(this, "提现请求已成功提交，可在明细中查询", Toast.LENGTH_SHORT).show();
					httpWalletInfo();//请求钱包信息
				break;
			case K.EditBank:
				LogOut.e(getActivityName() +"==EditBank");
				// After a bank edit the wallet is reloaded, so the bound card text and bank
				// background update.
				httpWalletInfo();
			default:
				break;
			}
		}
	}
	
	
}
