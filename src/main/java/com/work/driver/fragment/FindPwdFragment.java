/*
 * Password recovery: the driver enters a phone number, asks for an SMS code, then submits the code
 * with a new password. setClickEvent makes this fragment the listener for the commit, send-code
 * and call buttons, and onClickEvent sends each tap to its own path. Commit first passes the
 * checks in findPwdHttp and then sends a ForgotpassParser request. onDataRequestSucceed tells the
 * two replies apart by parser type: a code reply starts the send-code countdown, and a reset reply
 * stores the credentials and pops this screen. setHttpError stops the countdown.
 */
package com.work.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.library.app.exception.ServerException;
import com.library.app.instrument.Common;
import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.parser.FindPwdSendCodeParser;
import com.work.driver.parser.ForgotpassParser;
import com.work.driver.utils.RegularUtil;
import com.work.driver.utils.TextUtils;
import com.work.driver.utils.Umeng;
import com.work.driver.view.CustomButton;

/**
 * 密码找回
 */
public class FindPwdFragment extends BaseFragment {
	private RelativeLayout carno;
	private View view1;
	private Button commit;
	private EditText et_num, et_v_code, et_pwd;
	private CustomButton send_code;
	private ImageButton btn_call;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_findpwd);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setTitle("找回密码");
		setBackAble();
		carno = (RelativeLayout)view.findViewById(R.id.layout_carno);
		view1 = view.findViewById(R.id.view1);
		commit = (Button)view.findViewById(R.id.commit);
		et_num = (EditText)view.findViewById(R.id.et_num);
		et_v_code = (EditText)view.findViewById(R.id.et_v_code);
		et_pwd = (EditText)view.findViewById(R.id.et_pwd);
		send_code = (CustomButton)view.findViewById(R.id.send_msg);
		btn_call = (ImageButton)view.findViewById(R.id.btn_call);
		// Prefills the phone field with the login name saved by LoginFragment or by an earlier
		// recovery.
		et_num.setText(User.getName(getActivity()));
		commit.setText(R.string.btn_commit);
		// The layout's car-number row and its divider are hidden on this screen.
		carno.setVisibility(View.GONE);
		view1.setVisibility(View.GONE);

	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof ForgotpassParser) {
			// Saving the name, the new password and a true remember flag lets LoginFragment.init,
			// which runs in onStart, fill both login fields once this fragment is popped.
			User.saveName(getActivity(), getEditText(et_num));
			User.savePwd(getActivity(), getEditText(et_pwd));
			User.saveIsRem(getActivity(), true);
			popFragment();
			Toast.makeText(getActivity(), "密码已找回，请重新登录", Toast.LENGTH_SHORT).show();
		}else if(parser instanceof FindPwdSendCodeParser){
			send_code.start();
			Toast.makeText(getActivity(), "验证码已发送", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void setHttpError(ServerException errorInfo) {
		// Runs on every server error, whichever of the two requests failed, so a failed reset also
		// stops the code countdown.
		send_code.stop();
	}

	@Override
	public void notifyDataSetChanged() {
		
	}
	
	private void findPwdHttp(){
		String phone = getEditText(et_num);
		String pwd = getEditText(et_pwd);
		String code = getEditText(et_v_code);
		// Only phone and code are checked for null here; the password gets its own isEmpty and
		// length check below.
		if (phone != null && code != null) {
			// Needs exactly 11 digits starting with 1: "13800000000" passes, while the 10-digit
			// "1380000000" or "23800000000" fail.
			if (!RegularUtil.compare(phone, "^1\\d{10}$")) {
				Toast.makeText(getActivity(), "手机号码不合法!", Toast.LENGTH_SHORT).show();
				return;
			} 
			// The allowed length is 6 to 16 inclusive: "abcde" (5) is rejected and a 16-character
			// password passes. A valid password falls through the empty branch.
			if (!TextUtils.isEmpty(pwd) && pwd.length() >= 6 && pwd.length() <= 16) {
				
			} else {
				Toast.makeText(getActivity(), "密码长度6-16个字符", Toast.LENGTH_SHORT).show();
				return;
			}
			ForgotpassParser forgotpassParser = new ForgotpassParser(getActivity(), phone, code, pwd);
			// The analytics event is logged before the request goes out.
			Umeng.onEvent(getActivity(), "10001");
			http(true, forgotpassParser, commit);
		} else {
			Toast.makeText(getActivity(), "信息不完整", Toast.LENGTH_SHORT).show();
		}
	}
	
	/********* 设置点击事件  *********/
	@Override
	public String getFragmentName() {
		return TAG;
	}

	public static final String TAG="FindPwdFragment";
	
	@Override
	public void setClickEvent(View view) {
		commit.setOnClickListener(this);
		send_code.setOnClickListener(this);
		btn_call.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.commit://找回密码
			findPwdHttp();
			break;
		case R.id.send_msg://发送验证码
			String num = getEditText(et_num);
			// The send-code path repeats the same phone pattern check but has no null or empty
			// check of its own.
			if (!RegularUtil.compare(num, "^1\\d{10}$")) {
				Toast.makeText(getActivity(), "手机号码不合法!", Toast.LENGTH_SHORT).show();
				return;
			}
			httpGetFindPwdSendCode(num, v);
			break;
		case R.id.btn_call://联系客服
			// This case has no break, so it falls into default, which only breaks.
			Common.showCall(getActivity(), getString(R.string.PHONE));
			
		default:
			break;
		}
		
	}


	
}
