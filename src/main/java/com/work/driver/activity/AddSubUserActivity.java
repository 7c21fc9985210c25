/*
 * Screen that adds a sub-account or changes one, depending on the K.KEY_TAG int extra, where 0
 * means add. The user enters a phone number, requests a code with the send_code button, then
 * submits phone and code with commit. Server replies arrive in onDataRequestSucceed, which either
 * starts the code button or returns a result and finishes. Any server error reaches setHttpError
 * through BaseActivity and stops that button.
 */
package com.work.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.library.app.exception.ServerException;
import com.library.app.instrument.Common;
import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.parser.AddChildParser;
import com.work.driver.parser.ChangeChildParser;
import com.work.driver.parser.SendCodeParser1;
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;
import com.work.driver.view.CustomButton;

/**
 * 添加或者变更子账号的界面
 */
public class AddSubUserActivity extends BaseActivity {
	private CustomButton btn_sendCode;
	private EditText et_phone, et_code;
	private Button btn_lxkf;
	private int type = 0; // 由Intent传入，0 表示添加子账号，其他表示变更子账号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_sub);
		Intent intent = getIntent();
		// Read before setTitle so the title matches the mode; a missing extra gives 0, the add
		// mode.
		type = intent.getIntExtra(K.KEY_TAG, 0);
		if (type == 0)
			setTitle(R.string.add_child);
		else
			setTitle(R.string.change_child);
		setBackAble();
		init();
	}

	/**
	 * Runs from onCreate, so btn_sendCode already exists when BaseActivity.onStart calls setEvent.
	 */
	private void init() {
		btn_sendCode = (CustomButton) findViewById(R.id.send_code);
		et_phone = (EditText) findViewById(R.id.et_phoneno);
		et_code = (EditText) findViewById(R.id.et_code);
		btn_lxkf = (Button) findViewById(R.id.btn_lxkf);
		btn_lxkf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Common.showCall(AddSubUserActivity.this,
						getString(R.string.PHONE));
			}
		});
	}


	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof SendCodeParser1) {
			btn_sendCode.start();
			Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
		} else if (parser instanceof AddChildParser) {
			// Only the add path sets RESULT_OK and returns the launching Intent; the change path
			// finishes without a result, so its caller sees RESULT_CANCELED.
			setResult(RESULT_OK, getIntent());
			finish();
			Toast.makeText(AddSubUserActivity.this, "添加成功", Toast.LENGTH_SHORT)
					.show();
		} else if (parser instanceof ChangeChildParser) {
			finish();
			Toast.makeText(AddSubUserActivity.this, "变更成功", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void setHttpError(ServerException errorInfo) {
		// Called for every failed request on this screen, including add and change, so the code
		// button is stopped on any server error.
		btn_sendCode.stop();
	}

	@Override
	public void setEvent() {
		findViewById(R.id.commit).setOnClickListener(this);
		btn_sendCode.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.send_code:
			sendCode(v);
			break;
		case R.id.commit:
			addSub(v);
			break;
		}
	}

	private void sendCode(View view) {
		String phone = getEditText(et_phone);
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(AddSubUserActivity.this, "先填写手机号", Toast.LENGTH_SHORT)
					.show();
		} else {
			httpGetCode1(phone, view);
		}
	}

	private void addSub(View view) {
		String phone = getEditText(et_phone);
		String code = getEditText(et_code);
		// Both fields must be filled; getEditText returns null for blank or whitespace-only text.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
			Toast.makeText(AddSubUserActivity.this, "信息不完整", Toast.LENGTH_SHORT)
					.show();
		} else if (type == 0) {
			httpAddSub(view, phone, code);
		} else {
			httpUpdateSub(view, phone, code);
		}
	}

	/**
	 * Add passes true as http's first flag while change passes false; in both cases the parser
	 * carries phone and code.
	 */
	private void httpAddSub(View view, String phone, String code) {
		AddChildParser parser = new AddChildParser(this, phone, code);
		http(true, parser, view);
	}

	private void httpUpdateSub(View view, String phone, String code) {
		ChangeChildParser parser = new ChangeChildParser(this, phone, code);
		http(false, parser, view);
	}

	@Override
	public String getActivityName() {
		return "AddSubUserActivity";
	}
}
