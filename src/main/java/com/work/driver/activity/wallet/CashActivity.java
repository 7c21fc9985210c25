/*
 * Shows the account and amount a withdrawal will use, and sends the withdrawal request when the
 * confirm button is tapped. The account arrives as a serialized WalletAccountBean in the launching
 * intent's bundle; onCreate reads it and inflate copies its fields into the four text views. On a
 * successful request the activity hands a result back to its caller.
 */
package com.work.driver.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.activity.BaseActivity;
import com.work.driver.bean.WalletAccountBean;
import com.work.driver.parser.wallet.CashParser;
import com.work.driver.utils.K;
import com.work.driver.utils.Umeng;

public class CashActivity extends BaseActivity {
	@ViewInject(R.id.bankname)
	private TextView bankname;
	@ViewInject(R.id.bankno)
	private TextView bankno;
	@ViewInject(R.id.money)
	private TextView money;
	@ViewInject(R.id.tv_length)
	private TextView tv_length;
	private WalletAccountBean mBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_cash);
		ViewUtils.inject(this);
		setTitle("提现");
		setBackAble();
		// The caller must supply a bundle under K.KEY_data holding the bean, because neither the
		// bundle nor the bean is checked for null before use.
		Bundle extra = getIntent().getBundleExtra(K.KEY_data);
		mBean = (WalletAccountBean)extra.getSerializable(K.KEY_data);
		inflate();
	}
	
	private void inflate()
	{
		bankname.setText(mBean.bankname);
		bankno.setText(getString(R.string.tip_bankno,mBean.bankno));
		money.setText(mBean.money);
		tv_length.setText(mBean.length);
	}
	@Override
	public void setEvent() {
		findViewById(R.id.btn_check_cash).setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_check_cash:
			// Event 10040 counts the confirm tap; 10041, sent in onDataRequestSucceed, counts a
			// completed request.
			Umeng.onEvent(this, "10040");
			httpCash(v);
			break;
		default:
			break;
		}
	}
	private void httpCash(View v)
	{
		CashParser parser = new CashParser(this);
		http(true, parser, v);
	}
	
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		super.onDataRequestSucceed(parser);
		Umeng.onEvent(this, "10041");
		// MyWalletActivity handles RESULT_OK for request K.Cash by showing a toast and reloading the
		// balance.
		setActivityForResult(null);
	}
}
