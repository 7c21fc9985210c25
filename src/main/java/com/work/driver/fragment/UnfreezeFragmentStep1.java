/*
 * Shows the first step of account unfreezing with the phone number and password from the fragment
 * arguments, filled in and locked against keyboard input. The next button calls nextStep, which
 * sends no request and moves to UnfreezeFragmentStep2 with the same arguments when both values are
 * present. onTextChanged shows a hint and a clear button when the phone or password fails its
 * check. An UnfreezeParser success also opens step 2, with a new bundle holding the same two
 * values.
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
import com.work.driver.parser.UnfreezeParser;
import com.work.driver.utils.RegularUtil;
import com.work.driver.utils.TextUtils;

/**账号解冻步骤1
 * @desc  UnfreezeFragmentStep1.java
 */
public class UnfreezeFragmentStep1 extends BaseFragment implements CompoundButton.OnCheckedChangeListener, TextWatcher
{
	private EditText et_phoneNum;
	private EditText et_setPassword;
	private TextView tv_phoneNum;
	private TextView tv_setPassword;
	private ImageButton ib_phoneNum;
	private ImageButton ib_password;
	private Button btn_next;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		return createView(inflater, container, R.layout.fragment_unfreeze_step1);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		this.setBackAble();
		setTitle("账号解冻");
		et_phoneNum = (EditText) view.findViewById(R.id.et_phoneNum);
		et_setPassword = (EditText) view.findViewById(R.id.et_setPassword);
		ib_phoneNum = (ImageButton) view.findViewById(R.id.ib_phoneNum);
		ib_password = (ImageButton) view.findViewById(R.id.ib_password);
		tv_phoneNum = (TextView) view.findViewById(R.id.tv_phoneNum);
		tv_setPassword = (TextView) view.findViewById(R.id.tv_setPassword);
		btn_next = (Button) view.findViewById(R.id.btn_next);
		
		// The hints and clear buttons start hidden; only onTextChanged shows them.
		ib_phoneNum.setVisibility(View.GONE);
		ib_password.setVisibility(View.GONE);
		tv_phoneNum.setVisibility(View.GONE);
		tv_setPassword.setVisibility(View.GONE);
		
		// The arguments are expected to hold "phoneNum" and "password"; nextStep later checks that
		// both are present.
		Bundle bundle = getArguments();
		String phoneNum = bundle.getString("phoneNum");
		String password = bundle.getString("password");
		
		et_phoneNum.setText(phoneNum);
		et_setPassword.setText(password);
		// Removing the key listeners stops keyboard editing, so the text changes only through code
		// such as the clear buttons.
		et_phoneNum.setKeyListener(null);	
		et_setPassword.setKeyListener(null);
		
	}
	
	/**
	 * Left empty, so this step does nothing of its own when setHttpError is called.
	 */
	@Override
	public void setHttpError(ServerException errorInfo) 
	{
		
	}
	
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) 
	{
		if(parser instanceof UnfreezeParser)
		{
			Bundle bundle = getArguments();
			String phoneNum = bundle.getString("phoneNum");
			String password = bundle.getString("password");
			// Builds a fresh bundle with only the two keys, where nextStep passes the arguments
			// bundle itself.
			Bundle bundle1 = new Bundle();
			bundle1.putString("phoneNum", phoneNum);
			bundle1.putString("password", password);
			replaceFragment(new UnfreezeFragmentStep2(), bundle1, R.id.container, true);
		}
	}
	
	@Override
		public void onServiceResponseError(InterfaceParser parser,
				ServerException errorInfo) {
		super.onServiceResponseError(parser, errorInfo);
		
	}
	
	/**
	 * This sends no request. It moves to step 2 with this fragment's own
	 * arguments bundle, but only when both values are present.
	 */
	public void nextStep()
	{
		Bundle bundle = getArguments();	
		String phoneNum = bundle.getString("phoneNum");
		String password = bundle.getString("password");
		
		if(phoneNum!=null&&password!=null)
		{
			replaceFragment(new UnfreezeFragmentStep2(), bundle, R.id.container, true);
			
		}else{
			Toast.makeText(getActivity(), "信息不完整", Toast.LENGTH_SHORT).show();
		}
		
		
	}

	@Override
	public void onClickEvent(View v) 
	{
		switch (v.getId())
		{
			case R.id.btn_call:
				Common.showCall(getActivity(), getString(R.string.PHONE));
				break;
			case R.id.btn_next:
				nextStep();
				break;
		}
		
	}

	@Override
	public void setClickEvent(View v) 
	{
		v.findViewById(R.id.btn_next).setOnClickListener(this);
		v.findViewById(R.id.btn_call).setOnClickListener(this);
		// The text watchers are added here, so setText calls made before this method runs do not
		// call onTextChanged.
		et_phoneNum.addTextChangedListener(this);
		et_setPassword.addTextChangedListener(this);
	}

	@Override
	public void notifyDataSetChanged() 
	{
		
	}
	
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}
	
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Checks the phone first and the password second, and stops at the first failure, so the
		// password hint is not updated while the phone is invalid.
		String phone = getEditText(et_phoneNum);
		String password = getEditText(et_setPassword);
		
		if(phone==null)
		{
			ib_phoneNum.setVisibility(View.GONE);
			tv_phoneNum.setVisibility(View.GONE);
		}else{
			// The phone must be 1 followed by ten digits, 11 characters in all.
			if(!RegularUtil.compare(phone, "^1\\d{10}$"))
			{
				tv_phoneNum.setVisibility(View.VISIBLE);
				ib_phoneNum.setVisibility(View.VISIBLE);
				// Clearing the field hides the hint, and its setText("") calls onTextChanged
				// again.
				ib_phoneNum.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						et_phoneNum.setText("");
						tv_phoneNum.setVisibility(View.GONE);
						ib_phoneNum.setVisibility(View.GONE);
					}
				});
				
				return;
			}else{
				tv_phoneNum.setVisibility(View.GONE);
				ib_phoneNum.setVisibility(View.GONE);
			}

		}
		if(password==null)
		{
			tv_setPassword.setVisibility(View.GONE);
			ib_password.setVisibility(View.GONE);
		}else{
			// Empty text or a length outside 6 to 16 shows the hint; for example, 5 or 17
			// characters fail.
			if(TextUtils.isEmpty(password)||password.length()<6||password.length()>16)
			{
				tv_setPassword.setVisibility(View.VISIBLE);
				ib_password.setVisibility(View.VISIBLE);
				
				ib_password.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						et_setPassword.setText("");
						tv_setPassword.setVisibility(View.GONE);
						ib_password.setVisibility(View.GONE);
					}
				});
				
				return;
				
			}else{
				tv_setPassword.setVisibility(View.GONE);
				ib_password.setVisibility(View.GONE);
			}

		}
	}
	



}
