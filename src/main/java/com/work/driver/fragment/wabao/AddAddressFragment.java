/*
 * Collects a recipient name, phone number and address for a prize and sends an exchange request
 * for it. The prize arrives as a serialized bean in the fragment arguments during onCreate. After
 * the views are injected, one shared text watcher keeps the exchange button enabled only while all
 * three fields hold non-blank text. A click checks the phone against an eleven-digit pattern that
 * starts with 1. If it matches, the fragment builds an exchange parser for the base class to send,
 * and on success it shows a toast and passes result code 200 to onResult.
 */
package com.work.driver.fragment.wabao;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.bean.AwardBean;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.parser.wabao.ExchangeParser;
import com.work.driver.utils.K;
import com.work.driver.utils.RegularUtil;
import com.work.driver.utils.ToastUtils;

public class AddAddressFragment extends BaseFragment {
	@ViewInject(R.id.etPhoneNum)
	private EditText etPhoneNum;

	@ViewInject(R.id.etAddress)
	private EditText etAddress;

	@ViewInject(R.id.etName)
	private EditText etName;

	@ViewInject(R.id.btnExchange)
	private Button btnExchange;

	/**
	 * Name, phone and address fields in the order the watcher scans them; built in onViewCreated,
	 * after injection, so it holds the injected views and not nulls.
	 */
	private EditText[] editTexts;
	private AwardBean mAwardBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container,
				R.layout.fragment_add_address);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAwardBean = (AwardBean) getArguments().getSerializable(K.KEY_data);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);

		setTitle(R.string.title_award_address);
		setBackAble();

		// Must come after ViewUtils.inject and before init, because init attaches the watcher to
		// every element of this array.
		editTexts = new EditText[] { etName, etPhoneNum, etAddress };
		init();
	}

	private void init() {
		// 默认不可点击
		btnExchange.setEnabled(false);

		for (EditText editText : editTexts) {
			editText.addTextChangedListener(textWatcher);
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// A change in any field rescans all three, so editing one field can still leave the
			// button off because of another. Text is trimmed, so spaces alone count as empty; for
			// example, "Li", "  ", "Road 1" disables it.
			for (EditText editText : editTexts) {
				String str = editText.getText().toString().trim();
				if (TextUtils.isEmpty(str)) {
					btnExchange.setEnabled(false);
					return;
				}
			}

			btnExchange.setEnabled(true);
		}
	};

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btnExchange:
			// Matches exactly 11 digits with a leading 1: "13800000000" passes, while "2380000000"
			// or a 12-digit number fails.
			String phoneNo_regex = "^1\\d{10}$";

			String phone = etPhoneNum.getText().toString().trim();
			String address = etAddress.getText().toString().trim();
			String name = etName.getText().toString().trim();

			// Only the phone is checked here; name and address are non-blank because the button is
			// enabled only when the watcher found all three filled.
			if (RegularUtil.compare(phone, phoneNo_regex)) {
				httpPieceExchange(mAwardBean.aid, address, phone, name);
			} else {
				ToastUtils.show(getActivity(), "请填写正确手机号!");
			}
			break;
		}
	}

	/**
	 * 奖券奖品兑换
	 * 
	 * @param aid
	 *            奖品ID
	 * @param addr
	 *            收件人地址
	 * @param phone
	 *            收件人手机号
	 * @param name
	 *            收件人名称
	 */
	private void httpPieceExchange(String aid, String addr, String phone,
			String name) {
		ExchangeParser parser = new ExchangeParser(getActivity(), aid, addr,
				phone, name);
		http(true, parser, null);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof ExchangeParser) {
			ToastUtils.show(getActivity(), "兑换成功");

			onResult(200, null);
		}
	}

	@Override
	public void setClickEvent(View v) {
		btnExchange.setOnClickListener(this);
	}

	@Override
	public void notifyDataSetChanged() {
	}
}
