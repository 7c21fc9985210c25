/*
 * Single-screen registration form taking a phone number, SMS code, password and plate number,
 * whose region prefix is picked from a dialog. The submit button is enabled only while the
 * agreement box is checked. registHttp checks the fields locally before sending a RegistParser
 * request. A SendCodeParser success starts the send button's countdown, and any HTTP error stops
 * it. After a successful registration the credentials and the remember flag are saved, then the
 * screen is either replaced by LoginFragment or popped, depending on how it was opened.
 */
package com.work.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.exception.ServerException;
import com.library.app.parser.InterfaceParser;
import com.wheel.widget.ChangeAddressDialog;
import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.parser.RegistParser;
import com.work.driver.parser.SendCodeParser;
import com.work.driver.utils.K;
import com.work.driver.utils.RegularUtil;
import com.work.driver.utils.TextUtils;
import com.work.driver.view.CustomButton;

/**
 * 注册界面
 * 
 *
 */
public class RegistrationFragment extends BaseFragment implements
		CompoundButton.OnCheckedChangeListener {
	public static final String TAG = "RegistrationFragment";

	private EditText et_num;
	private EditText et_v_code;
	private CheckBox yhxy;
	private TextView tv_yhxy;
	private Button commit;
	private CustomButton send_code;
	private EditText et_pwd;
	/**
	 * The value comes from K.KEY_TAG in the arguments and defaults to 0; it is compared with
	 * K.NavigationFragment to choose the back button and what follows a successful registration.
	 */
	private int tag = 0;
	private EditText et_carno;
	private TextView tv_carno;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			tag = bundle.getInt(K.KEY_TAG);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_registration);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setTitle("注册");
		// When opened from the navigation page there is no back arrow.
		if (K.NavigationFragment != tag) {
			setBackAble();
		}
		commit = (Button) view.findViewById(R.id.commit);
		et_num = (EditText) view.findViewById(R.id.et_num);
		et_v_code = (EditText) view.findViewById(R.id.et_v_code);
		et_pwd = (EditText) view.findViewById(R.id.et_pwd);

		et_carno = (EditText) view.findViewById(R.id.et_carno);
		tv_carno = (TextView) view.findViewById(R.id.tv_carno);

		send_code = (CustomButton) view.findViewById(R.id.send_msg);
		yhxy = (CheckBox) view.findViewById(R.id.yhxy);
		tv_yhxy = (TextView) view.findViewById(R.id.tv_yhxy);
		commit.setText(R.string.btn_registration);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof RegistParser) {// 注册
			// Name and password are read again from the fields when the reply arrives, so edits
			// made during the request are what get saved.
			User.saveName(getActivity(), getEditText(et_num));
			User.savePwd(getActivity(), getEditText(et_pwd));
			User.saveIsRem(getActivity(), true);
			if (K.NavigationFragment == tag) {
				// 从导航页进入时直接替换为登录页
				LoginFragment fragment = new LoginFragment();
				replaceFragment(fragment, null, R.id.container, false);
			} else
				popFragment();
			Toast.makeText(getActivity(), "已注册，登录使用", Toast.LENGTH_SHORT)
					.show();
		} else if (parser instanceof SendCodeParser) {
			send_code.start();
			Toast.makeText(getActivity(), "验证码已发送", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void setHttpError(ServerException errorInfo) {
		// Any failed request stops the countdown, including a failed registration while the timer
		// is running.
		send_code.stop();
	}

	@Override
	public void notifyDataSetChanged() {
	}

	/** 注册请求 */
	public void registHttp() {
		String name = getEditText(et_num);
		String pwd = getEditText(et_pwd);
		String code = getEditText(et_v_code);
		String carno = getEditText(et_carno);
		// getEditText returning null counts as a missing field; the password is checked separately
		// below.
		if (name == null || code == null) {
			Toast.makeText(getActivity(), "信息不完整", Toast.LENGTH_SHORT).show();
		} else {
			// Requires a 1 followed by exactly ten digits: 13800000000 passes, while 1380000000
			// (ten digits) or 23800000000 fails.
			if (!RegularUtil.compare(name, "^1\\d{10}$")) {
				Toast.makeText(getActivity(), "手机号码不合法!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The typed part of the plate is matched against K.carNo before the region prefix is
			// added.
			if (!RegularUtil.compare(carno, K.carNo)) {
				Toast.makeText(getActivity(), "车牌信息不正确",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The bounds are inclusive: 5 characters are rejected, while 6 and 16 are accepted.
			if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 16) {
				Toast.makeText(getActivity(), "密码长度6-16个字符",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The prefix picked in the dialog is joined in front, then everything is upper-cased,
			// for example "XA" + "b1234" becomes "XAB1234".
			carno = tv_carno.getText().toString().trim() + carno;
			carno = carno.toUpperCase();
			RegistParser parser = new RegistParser(getActivity(), name, pwd,
					code, carno);
			http(true, parser, commit);
		}
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void setClickEvent(View v) {
		commit.setOnClickListener(this);
		send_code.setOnClickListener(this);
		tv_yhxy.setOnClickListener(this);
		yhxy.setOnCheckedChangeListener(this);
		tv_carno.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		// 提交
		case R.id.commit:
			registHttp();
			break;
		// 发送验证码
		case R.id.send_msg:
			String phone = getEditText(et_num);
			if (phone == null) {
				Toast.makeText(getActivity(), "请填写手机号", Toast.LENGTH_SHORT)
						.show();
			} else {
				httpGetCode(phone, v);
			}
			break;
		// 用户协议
		case R.id.tv_yhxy:
			YhxyFragment fragment = new YhxyFragment();
			replaceFragment(fragment, null, R.id.container, true);
			break;
		case R.id.tv_carno:
			chooseCity();
			break;
		}
	}

	/** 选城市简称 */
	private void chooseCity() {
		// The dialog offers the R.array.city and R.array.city_no lists, and the chosen pair is
		// written into tv_carno as one joined string.
		final ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(
				getActivity(), R.array.city, R.array.city_no);
		mChangeAddressDialog.show();
		mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {

			@Override
			public void onClick(String province, String city) {
				tv_carno.setText(province + city);
			}
		});
	}

	/**
	 * 协议是否选中
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checkbox state alone gates the submit button; its starting state comes from the
		// layout.
		commit.setEnabled(isChecked);
	}
}
