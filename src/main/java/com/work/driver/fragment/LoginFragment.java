/*
 * Login screen, used both as the last onboarding page and as its own screen. The tag from the
 * arguments picks what happens after a successful login: a pop when coming from password editing,
 * a result returned when started for one as K.LoginActivity, and otherwise NewContainerActivity.
 * onStart fills saved credentials. The login button checks the input and sends a LoginNewParser
 * request. onDataRequestSucceed either offers the unfreeze flow or saves the data and routes the
 * driver. Only the agreement checkbox changes whether the login button is enabled.
 */
package com.work.driver.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.DriverNewBean;
import com.work.driver.bean.User;
import com.work.driver.parser.LoginNewParser;
import com.work.driver.utils.K;
import com.work.driver.utils.RegularUtil;
import com.work.driver.utils.TextUtils;
import com.work.driver.utils.Umeng;

/**
 * 登录
 */
public class LoginFragment extends BaseFragment {
	public static final String TAG = "LoginFragment";
	private Button find_pwd, login;
	private TextView registration;
	private EditText phone, pwd;
	private CheckBox re_pwd,yhxy;
	/**
	 * FirstInstallFragment creates this fragment without arguments, so there the tag stays
	 * K.LoginFragment and success takes the final branch of loginSuccess.
	 */
	private int tag = K.LoginFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		if (data != null) {
			// Bundle.getInt returns 0 when the key is absent, so arguments without K.KEY_TAG
			// replace the default with 0.
			tag = data.getInt(K.KEY_TAG);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogOut.e(this.getFragmentName() + "onCreateView");
		return createView(inflater, container, R.layout.fragment_login);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		phone = (EditText) view.findViewById(R.id.et_num);
		pwd = (EditText) view.findViewById(R.id.login_password);
		re_pwd = (CheckBox) view.findViewById(R.id.login_auto);
		yhxy=(CheckBox)view.findViewById(R.id.yhxy);
		find_pwd = (Button) view.findViewById(R.id.login_btn_find_psw);
		login = (Button) view.findViewById(R.id.login_btn);
		registration = (TextView) view.findViewById(R.id.login_btn_regist);
		registration.setVisibility(View.VISIBLE);
		// Must run after find_pwd and registration are bound above, because it disables them.
		afterChangePwd();
		// The login button's enabled state changes only when this box is toggled; until then it
		// keeps the state set in the layout.
		yhxy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				login.setEnabled(isChecked);
			}
		});
	}

	/********* 填充已保存的账号 *********/
	@Override
	public void onStart() {
		super.onStart();
		// Running in onStart refills the fields each time the screen returns, for example after
		// FindPwdFragment saves a new password and pops.
		init();
	}

	private void init() {
		if (!TextUtils.isEmpty(User.getName(getActivity()))) {
			phone.setText(User.getName(getActivity()));
			// The password is restored only when the remember flag is set, while the name is
			// restored whenever one is saved.
			if (User.getIsRem(getActivity())) {
				pwd.setText(User.getPwd(getActivity()));
			}
		}
	}

	/********* 修改密码后 *********/
	private void afterChangePwd() {
		// 设置返回、注册、找回密码状态
		if (tag == K.EditPwdFragment) {
			setBackAble();
			registration.setEnabled(false);
			find_pwd.setEnabled(false);
		}
	}

	/********* 登录相关 *********/
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		String phoneNum = getEditText(phone);
		final String password = getEditText(pwd);
		  // The typed phone and password are packed under "phoneNum" and "password" for
		  // UnfreezeFragmentStep2 before the branch, because the dialog listener can only use
		  // final locals.
		  final Bundle bundle = new Bundle();
		    bundle.putString("phoneNum", phoneNum);
		    bundle.putString("password", password);
		if (  parser instanceof LoginNewParser) {
			final DriverNewBean driverNewBean = ((LoginNewParser) parser).driverNewBean;
			// The frozen path needs both accountLevel 1 and freezeFlag: a frozen account of
			// another level logs in normally, and neither saveData nor loginSuccess runs on the
			// frozen path.
			if(1 == driverNewBean.accountLevel&&driverNewBean.freezeFlag){
				//account_level为1且账号被冻结时，
				//提示“由于您提交的车牌号已被注册，请点击立即解冻按钮，重新提交注册信息”
			            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			          AlertDialog   dialog = builder .setTitle(getActivity().getString(R.string.app_name))
			                    .setMessage("由于您提交的车牌号已被注册，请点击立即解冻按钮，重新提交注册信息")
			                    .setPositiveButton("立即解冻",new DialogInterface.OnClickListener() {
			                                    
			                        public void onClick(DialogInterface dialogInterface, int which) {
			                        	
			                        	replaceFragment(new UnfreezeFragmentStep2(),bundle,R.id.container, true);
			                           
			                        }
			                    }).create();
			            dialog.show();
			}else{
				// The credentials and tokens are stored before loginSuccess, which may finish the
				// activity.
				saveData(driverNewBean);
				loginSuccess(driverNewBean);
			}
		} 
	}


	private void loginSuccess(DriverNewBean driver) {
		if (K.EditPwdFragment == tag) {
			popFragment();
		} else if (K.LoginActivity == tag && getActivity() != null && getActivity().getCallingActivity() != null) {
			// Started for a result (request 16): the driver goes back to the screen that asked.
			getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(K.KEY_RESULT, driver));
			// getCallingActivity is non-null only when the activity was started for a result.
			// Otherwise a K.LoginActivity tag falls to the last branch.
			getActivity().finish();
		} else {
			if (getActivity() != null) {
				// finish() only schedules closing, so getActivity() is still usable to build and
				// start the container intent.
				getActivity().finish();
				Intent intent = new Intent(getActivity(), NewContainerActivity.class);
				intent.putExtra(K.KEY_data, driver);
				startActivity(intent);
			}
		}
	}
	
//	登录成功之后，保存DriverNewBean的数据。
	private void saveData(DriverNewBean driverNewBean){
		// The name and password are always stored, but the checkbox's remember flag decides
		// whether init restores the password later.
		User.saveIsRem(getActivity(), re_pwd.isChecked());
		User.saveName(getActivity(), getEditText(phone));
		User.savePwd(getActivity(), getEditText(pwd));
		
		User.saveNName(getActivity(), driverNewBean.nickname);
		User.saveToken(getActivity(), driverNewBean.token);
		User.saveRToken(getActivity(), driverNewBean.rtoken);
	}

	/********* 登录 *********/
	private void httpLogin(View view) {
		String phone = getEditText(this.phone);
		String pwd = getEditText(this.pwd);
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
			// An invalid phone returns with no toast, unlike the empty-field case below.
			if (!RegularUtil.compare(phone, "^1\\d{10}$")) {
				return;
			}
			LoginNewParser loginNewParser = new LoginNewParser(getActivity(), phone, pwd);
			Umeng.onEvent(getActivity(), "10000");
			http(true, loginNewParser, view);
		} else {
			Toast.makeText(getActivity(), "信息不完整", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void notifyDataSetChanged() {
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	/********* 设置点击事件 *********/
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.login_btn://点击登陆
			httpLogin(v);
			break;
		case R.id.login_btn_find_psw://忘记密码
			// Recovery, agreement and registration all replace into R.id.container with the final
			// argument true.
			replaceFragment(new FindPwdFragment(), null, R.id.container, true);
			break;
		case R.id.tv_yhxy://用户协议
			replaceFragment(new YhxyFragment(), null, R.id.container, true);
			break;
		case R.id.login_btn_regist://点击注册
			replaceFragment(new  RegistrationFragmentStep1(), null, R.id.container, true);
			break;

		default:
			break;
		}
	}

	@Override
	public void setClickEvent(View view) {
		find_pwd.setOnClickListener(this);
		login.setOnClickListener(this);
		// The agreement text has no field, so it is looked up from the root view passed in.
		view.findViewById(R.id.tv_yhxy).setOnClickListener(this);
		registration.setOnClickListener(this);
	}

}
