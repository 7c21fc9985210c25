/*
 * Wallet screen that loads the account with MyWalletParser as soon as the view is created. It
 * stores the returned bean and fills the balance, the bank binding text and the enabled state of
 * the withdrawal button from it. Clicks lead to bank editing, withdrawal or the transaction
 * details. Withdrawal and bank edits are started for results keyed K.Cash and K.EditBank, and
 * RESULT_OK for either reloads the wallet. The click handlers read walletAccountBean, which stays
 * null until the first response arrives.
 */
package com.work.driver.fragment.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.exception.ExceptionInfo;
import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.activity.wallet.CashActivity;
import com.work.driver.activity.wallet.DetailedActivity;
import com.work.driver.activity.wallet.EditBankActivity;
import com.work.driver.bean.WalletAccountBean;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.parser.wallet.MyWalletParser;
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;
import com.work.driver.utils.Umeng;

/**
 * 我的钱包界面
 */
public class CashFragment extends BaseFragment {

	/**
	 * 是否绑定银行
	 */
	@ViewInject(R.id.tip_bank)
	private TextView tip_bank;

	/**
	 * 绑定银行操作
	 */
	@ViewInject(R.id.tv_operate_bank)
	private TextView tv_operate_bank;

	/**
	 * 提现
	 */
	@ViewInject(R.id.btn_cash)
	private Button btn_cash;

	/**
	 * 提示提取规则
	 */
	@ViewInject(R.id.tv_tip)
	private TextView tv_tip;

	/**
	 * 当前钱包金额
	 */
	@ViewInject(R.id.tv_wallet_money)
	private TextView tv_wallet_money;

	/** 我的账户信息 */
	private WalletAccountBean walletAccountBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.activity_wallet);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setTitle("我的钱包");
		// Made visible here; setClickEvent also attaches this fragment as its click listener.
		findViewById(R.id.tv_details).setVisibility(View.VISIBLE);
		setBackAble();

		httpWalletInfo();

	}

	/**
	 * 请求接口 拉取我的钱包数据
	 *
	 */
	private void httpWalletInfo() {
		MyWalletParser parser = new MyWalletParser(getActivity());
		http(true, parser, null);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_cash:// 提现
			try {
				Umeng.onEvent(getActivity(), "10039");
				// With no bank number, withdrawal first sends the user to add a card under
				// K.EditBank, whose result reloads the wallet. Otherwise the account bean is
				// wrapped in a Bundle under K.KEY_data, and that Bundle is itself put as the
				// K.KEY_data extra.
				if (TextUtils.isEmpty(walletAccountBean.bankno)) {
					Intent intent = new Intent(getActivity(), EditBankActivity.class);
					intent.putExtra("addbank", K.EditBank);
					startActivityForResult(intent, K.EditBank);
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable(K.KEY_data, walletAccountBean);

					Intent intent = new Intent(getActivity(), CashActivity.class);
					intent.putExtra("Withdrawals", K.Cash);
					intent.putExtra(K.KEY_data, bundle);

					startActivityForResult(intent, K.Cash);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_operate_bank:// 绑定银行卡
			try {
				Umeng.onEvent(getActivity(), "10038");
				// A bound card opens the editor in change mode, with EditBankActivity.change under
				// K.KEY_TAG in a nested bundle plus the "addbank" extra; an unbound account opens
				// it with no extras.
				if (!TextUtils.isEmpty(walletAccountBean.bankno)) {
					Bundle bundle = new Bundle();
					bundle.putInt(K.KEY_TAG, EditBankActivity.change);
					Intent intent = new Intent(getActivity(), EditBankActivity.class);
					intent.putExtra("addbank", K.EditBank);
					intent.putExtra(K.KEY_data, bundle);
					startActivityForResult(intent, K.EditBank);
				} else {
					Intent intent = new Intent(getActivity(), EditBankActivity.class);
					startActivityForResult(intent, K.EditBank);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_details:// 明细
			Umeng.onEvent(getActivity(), "10037");
			Intent intent = new Intent(getActivity(), DetailedActivity.class);
			startActivity(intent);
			break;

		}
	}

	@Override
	public void setClickEvent(View v) {
		findViewById(R.id.btn_cash).setOnClickListener(this);
		findViewById(R.id.tv_operate_bank).setOnClickListener(this);
		findViewById(R.id.tv_details).setOnClickListener(this);
	}

	/**
	 * Searches the fragment's root view and returns null while the fragment has no view.
	 */
	private View findViewById(int id) {
		View root = getView();
		return root == null ? null : root.findViewById(id);
	}

	@Override
	public void notifyDataSetChanged() {

	}

	/**
	 * 装载银行信息
	 */
	private void inflate() {

		// A null bean, meaning no response yet, leaves every view as the layout defines it.
		if (walletAccountBean != null) {
			if (TextUtils.isEmpty(walletAccountBean.bankno)) {
				tip_bank.setText(getString(R.string.tip_not_bind));
				tv_operate_bank.setText(getString(R.string.add_bank));
			} else {
				tip_bank.setText(getString(R.string.tip_bind, walletAccountBean.bankno));
				tv_operate_bank.setText(getString(R.string.change_bank));
			}
			// money and min are strings parsed as floats: money "8.5" with min "10" disables
			// withdrawal, and "10" with "10" enables it. A null or non-numeric string makes
			// parseFloat throw.
			if (Float.parseFloat(walletAccountBean.money) < Float.parseFloat(walletAccountBean.min)) {
				btn_cash.setEnabled(false);

			} else {
				btn_cash.setEnabled(true);

			}

			tv_tip.setText(getString(R.string.tip_wallet_money, walletAccountBean.tip));
			tv_wallet_money.setText(getString(R.string.cur_wallet_money, walletAccountBean.money));
		}
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof MyWalletParser) {
			MyWalletParser myWalletParser = (MyWalletParser) parser;
			walletAccountBean = myWalletParser.bean;
			inflate();
		}
	}

	@Override
	public void onDataRequestError(InterfaceParser parser, ExceptionInfo errorInfo) {
		// Error state 5 shows a zero balance instead of the base class handling; walletAccountBean
		// is left unchanged.
		if (errorInfo.state == 5) {
			tv_wallet_money.setText(getString(R.string.cur_wallet_money, "0"));
		} else
			super.onDataRequestError(parser, errorInfo);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// K.Cash and K.EditBank are also put as the "Withdrawals" and "addbank" extras. Either
		// result reloads the wallet so the balance and bank text refresh.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case K.Cash: // 提现成功，刷新余额
				// Confirms that the request was submitted, then reloads the wallet so the reduced
				// balance shows.
				Toast.makeText(getActivity(),"提现请求已成功提交，可在明细中查询",Toast.LENGTH_SHORT).show();
				httpWalletInfo();
				break;
			case K.EditBank: // 绑定银行，刷新账号信息
				httpWalletInfo();
				break;
			}

		}

	}

}
