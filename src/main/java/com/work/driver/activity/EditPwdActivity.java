/*
 * Screen for changing the password. Submitting checks the three fields, then sends the old and new
 * passwords with ChangPwdParser. On success it saves the new password through User and logs in
 * again with the stored name and that password. The screen finishes only when the LoginParser
 * request succeeds.
 */
package com.work.driver.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.parser.ChangPwdParser;
import com.work.driver.parser.LoginParser;

public class EditPwdActivity extends BaseActivity {
	public static final String TAG = "EditPwdActivity";
	private EditText pwd_old, pwd_new, pwd_new_again;
	private Button commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd_setting);
		setTitle("设置密码");
		setBackAble();
		pwd_old = (EditText) findViewById(R.id.et_pwd_old);
		pwd_new = (EditText) findViewById(R.id.et_pwd_new);
		pwd_new_again = (EditText) findViewById(R.id.et_pwd_new_again);
		commit = (Button) findViewById(R.id.commit);
		commit.setText("提交");
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof ChangPwdParser) {
			User.savePwd(this, getEditText(pwd_new));
			Toast.makeText(EditPwdActivity.this, "密码修改成功,正在重新登陆",
					Toast.LENGTH_SHORT).show();
			// If this login fails, BaseActivity's error handling takes over and the screen stays
			// open.
			httpLoginHttp(User.getName(this), getEditText(pwd_new));
		} else if (parser instanceof LoginParser) {
			finish();
			Toast.makeText(EditPwdActivity.this, "登陆成功", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void setEvent() {
		commit.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.commit:
			httpChangpwd(v);
			break;
		}
	}

	private void httpChangpwd(View view) {
		String opwd = getEditText(pwd_old);
		String npwd = getEditText(pwd_new);
		String apwd = getEditText(pwd_new_again);
		// android TextUtils.isEmpty treats the null from getEditText as empty, so any blank field
		// stops the request here.
		if (TextUtils.isEmpty(opwd) || TextUtils.isEmpty(npwd)
				|| TextUtils.isEmpty(apwd)) {
			Toast.makeText(EditPwdActivity.this, "信息不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (!apwd.equals(npwd)) {
			Toast.makeText(EditPwdActivity.this, "两次输入新密码不一致！",
					Toast.LENGTH_SHORT).show();
		} else {
			ChangPwdParser parser = new ChangPwdParser(this, opwd, npwd);
			http(true, parser, view);
		}
	}

	private void httpLoginHttp(String name, String pwd) {
		LoginParser parser = new LoginParser(this, name, pwd);
		// Passes no view, unlike the change request.
		http(true, parser, null);
	}

	@Override
	public String getActivityName() {
		return "EditPwdActivity";
	}
}
