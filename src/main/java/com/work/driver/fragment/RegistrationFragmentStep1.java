/*
 * First step of driver registration, collecting a phone number and an SMS code. A text watcher
 * shows an error hint and a clear button while the phone number is not 1 followed by ten digits.
 * Sending a code goes through getCodeHttp2, and a SendCodeParser2 success starts the countdown and
 * reveals tv_code. "Next" sends a RegistParserFirst check, and on success
 * RegistrationFragmentStep2 receives the phone and code under the keys "name" and "code". Three
 * exact server messages are shown as toasts, and the rest go to the base handler.
 */
package com.work.driver.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.exception.ServerException;
import com.library.app.instrument.Common;
import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.parser.RegistParserFirst;
import com.work.driver.parser.SendCodeParser2;
import com.work.driver.utils.RegularUtil;
import com.work.driver.view.CustomButton;

public class RegistrationFragmentStep1 extends BaseFragment implements CompoundButton.OnCheckedChangeListener{

	private EditText et_num;//手机号	
	private EditText et_v_code;//短信验证码
	private CustomButton send_msg;//发送验证码
	private Button btn_next;//下一步
	private TextView tv_code;
	private TextView tv_errorPhone;//错误提示
	private ImageButton phone_cross;//取消手机号
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_registration_step1);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setBackAble();
		setTitle("司机注册");
		et_num = (EditText) view.findViewById(R.id.et_num);
		phone_cross=(ImageButton) view.findViewById(R.id.phone_cross);
		et_v_code = (EditText) view.findViewById(R.id.et_v_code);
		tv_errorPhone=(TextView) view.findViewById(R.id.tv_errorPhone);
		send_msg = (CustomButton) view.findViewById(R.id.send_msg);
		tv_code=(TextView) view.findViewById(R.id.tv_code);
		btn_next=(Button) view.findViewById(R.id.btn_next);
		phone_cross.setVisibility(View.GONE);
		tv_errorPhone.setVisibility(View.GONE);
		tv_code.setVisibility(View.GONE);
		et_num.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String name = getEditText(et_num);
				String code = getEditText(et_v_code);
				if (name==null||code==null) {
					tv_errorPhone.setVisibility(View.GONE);
					phone_cross.setVisibility(View.GONE);
				}
					// The phone field alone decides the final state: empty hides both views, a
					// non-matching value such as 12345 shows them, and a full 11-digit number
					// starting with 1 hides them again.
					if(name == null){
						tv_errorPhone.setVisibility(View.GONE);
						phone_cross.setVisibility(View.GONE);
					}
					else {
						if (!RegularUtil.compare(name, "^1\\d{10}$")) {
							tv_errorPhone.setVisibility(View.VISIBLE);
							phone_cross.setVisibility(View.VISIBLE);
							// The listener is set again on every invalid keystroke, replacing the
							// previous one; clearing the text fires the watcher with an empty
							// phone, which keeps both views hidden.
							phone_cross.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								et_num.setText("");
								phone_cross.setVisibility(View.GONE);
								tv_errorPhone.setVisibility(View.GONE);
							}
						});
					}
							else{
								tv_errorPhone.setVisibility(View.GONE);
								phone_cross.setVisibility(View.GONE);
							}
						}			
				}
					
					
			
			
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
				
				
			}
		});

	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		// The phone and code are read again from the fields at reply time and passed on to step
		// two.
		if(parser instanceof RegistParserFirst){//验证成功，跳转到下一步
			String name = getEditText(et_num);
			String code = getEditText(et_v_code);
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			bundle.putString("code", code);
			RegistrationFragmentStep2 fragment = new RegistrationFragmentStep2();
			replaceFragment(fragment, bundle, R.id.container, true);		
		}
		else if (parser instanceof SendCodeParser2) {
			send_msg.start();
			tv_code.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onServiceResponseError(InterfaceParser parser,
			ServerException errorInfo) {
		// Messages are matched by exact text; each match shows the server's own wording, and
		// anything else falls back to BaseFragment's default handling.
		if (errorInfo.getMessage().equals("系统出错")) {
			Toast.makeText(getActivity(), errorInfo.getMessage(),
					Toast.LENGTH_SHORT).show();
		}else if (errorInfo.getMessage().equals("该手机号已经被注册，请更换手机号。")) {
			Toast.makeText(getActivity(), errorInfo.getMessage(),
					Toast.LENGTH_SHORT).show();
		}else if (errorInfo.getMessage().equals("验证码错误")) {
			Toast.makeText(getActivity(), errorInfo.getMessage(),
					Toast.LENGTH_SHORT).show();
		} 
		else
			super.onServiceResponseError(parser, errorInfo);
	}
	
	
	public void nextHttp() {
		String name = getEditText(et_num);
		String code = getEditText(et_v_code);
		// A missing phone or code stops here with a toast, without sending any request.
		if (name==null||code==null) {
			Toast.makeText(getActivity(), "信息不完整", Toast.LENGTH_SHORT).show();
		}else {
			registRequest(name, code);
		}
	}
	
	private void registRequest(String name,String code) {
		RegistParserFirst parser = new RegistParserFirst(getActivity(), name,code);
		http(true,parser,btn_next);
	}
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		//发送
		case R.id.send_msg:
			String phone = getEditText(et_num);
			if(phone==null){
				Toast.makeText(getActivity(),"请填写手机号", Toast.LENGTH_SHORT).show();
			}else{
				getCodeHttp2(phone, v);
			}
			break;
		// 拨打客服
		case R.id.btn_call:
			// Dials the customer-service number held in the R.string.PHONE resource.
			Common.showCall(getActivity(), getString(R.string.PHONE));
			break;
		//下一步
		case R.id.btn_next:
			nextHttp();
			break;
		}
	}
	
	@Override
	public void setClickEvent(View v) {
		// The views are looked up through v, so v must be the root view that holds these three
		// ids.
		v.findViewById(R.id.btn_next).setOnClickListener(this);
		v.findViewById(R.id.btn_call).setOnClickListener(this);
		v.findViewById(R.id.send_msg).setOnClickListener(this);
	}
	
	@Override
	public void notifyDataSetChanged() {
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}
	
	@Override
	public void setHttpError(ServerException errorInfo) {
		// Any failed request, including the step check, stops the send button's countdown.
		send_msg.stop();
	}
	
}
