/*
 * Runs the second step of driver sign-up, checking the ID card, car number and password fields as
 * the user types and then registering and logging in through a chain of server requests. Tapping
 * commit sends a CarnoParser lookup of the car number, and its success calls registHttp with the
 * returned province and city. registHttp checks the fields again and sends RegistParser1 with the
 * name and code taken from the fragment arguments. When registration succeeds the credentials are
 * saved through User and a dialog is shown, and its confirm button starts LoginNewParser. A
 * successful login finishes the host activity and opens NewContainerActivity.
 */
package com.work.driver.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.exception.ServerException;
import com.library.app.instrument.Common;
import com.library.app.instrument.DialogUtil;
import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.ProCityBean;
import com.work.driver.bean.User;
import com.work.driver.parser.CarnoParser;
import com.work.driver.parser.LoginNewParser;
import com.work.driver.parser.RegistParser1;
import com.work.driver.utils.K;
import com.work.driver.utils.RegularUtil;
import com.work.driver.utils.TextUtils;
import com.work.driver.utils.Umeng;

/**司机注册步骤2
 * @desc  RegistrationFragmentStep2.java
 */
public class RegistrationFragmentStep2 extends BaseFragment implements  CompoundButton.OnCheckedChangeListener, TextWatcher

{
	private EditText et_num;
	private EditText et_idCard;
	private EditText et_carNum;
	private EditText et_setPassword;
	private EditText et_v_code;
	private ImageButton ib_idCard;
	private ImageButton ib_carNum;
	private ImageButton ib_password;
	private TextView tv_idCard;
	private TextView tv_carNum;
	private TextView tv_setPassword;
	private CheckBox yhxy;
	private Button commit;
	
	
	public static final String TAG = "RegistrationFragmentStep2";
	/**
	 * Stays 0 here, so onViewCreated compares K.NavigationFragment with 0 to decide whether back
	 * navigation is enabled.
	 */
	private int tag =  0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		return createView(inflater, container, R.layout.fragment_registration_step2);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		setTitle("司机注册");
			// Back navigation is turned on unless K.NavigationFragment equals tag.
			if(K.NavigationFragment != tag)
			{
				this.setBackAble();
			}
		
		ib_idCard = (ImageButton) view.findViewById(R.id.ib_idCard);
		ib_carNum = (ImageButton) view.findViewById(R.id.ib_carNum);
		ib_password = (ImageButton) view.findViewById(R.id.ib_password);
		et_num = (EditText) view.findViewById(R.id.et_num);
		et_v_code = (EditText) view.findViewById(R.id.et_v_code);
		et_idCard = (EditText) view.findViewById(R.id.et_idCard);
		et_carNum = (EditText) view.findViewById(R.id.et_carNum);
		et_setPassword = (EditText) view.findViewById(R.id.et_setPassword);
		tv_idCard = (TextView) view.findViewById(R.id.tv_idCard);
		tv_carNum = (TextView) view.findViewById(R.id.tv_carNum);
		tv_setPassword = (TextView) view.findViewById(R.id.tv_setPassword);
		yhxy = (CheckBox) view.findViewById(R.id.yhxy);
		commit = (Button) view.findViewById(R.id.commit);
		
		// Every error hint and clear button starts hidden; onTextChanged and the car number checks
		// show them again.
		tv_idCard.setVisibility(View.GONE);
		tv_carNum.setVisibility(View.GONE);
		tv_setPassword.setVisibility(View.GONE);
		ib_idCard.setVisibility(View.GONE);
		ib_carNum.setVisibility(View.GONE);
		ib_password.setVisibility(View.GONE);
		
		
	}
	
	//注册成功后自动登录
	private void httplogin(String name, String pwd)
	{
		LoginNewParser loginNewParser = new LoginNewParser(getActivity(), name, pwd);
        // The Umeng event is recorded before the login request is sent.
        Umeng.onEvent(getActivity(), "10000");
		http(true,loginNewParser, null);
	}	
	
	

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) 
	{
		// The response type tells which request finished: registration, auto login or the car
		// number lookup started by commit.
		if(parser instanceof RegistParser1) {
			Bundle bundle = getArguments();

			// The name comes from the arguments bundle and the password from the current field
			// text; the dialog's confirm button reads both back through User for the login.
			User.saveName(getActivity(), bundle.getString("name"));
			User.savePwd(getActivity(), getEditText(et_setPassword));
			User.saveIsRem(getActivity(), true);

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			AlertDialog myDialog = builder
					.setTitle(getActivity().getString(R.string.app_name))
					.setMessage(
							((RegistParser1) parser).message)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Login runs only when the user confirms the dialog, not as
									// soon as registration succeeds.
									httplogin(User.getName(getActivity()), User.getPwd(getActivity()));
								}
							}).create();
			myDialog.show();

		}else if (parser instanceof LoginNewParser){
			// getActivity() is null once the fragment is detached, so the finish and the new
			// screen are skipped in that case.
			if(getActivity() != null){
				getActivity().finish();
				Intent intent = new Intent(getActivity(),
						NewContainerActivity.class);
				intent.putExtra(K.KEY_data, ((LoginNewParser) parser).driverNewBean);
				startActivity(intent);
			}
		}
		// This is a separate if rather than an else-if, but a parser of one of the two earlier
		// types does not reach registHttp here.
		if (parser instanceof CarnoParser) {
			tv_carNum.setVisibility(View.GONE);
			ib_carNum.setVisibility(View.GONE);
			ProCityBean bean = ((CarnoParser) parser).proCityBean;
			// The city field is passed on as pcode and the province field as userType, in that
			// order.
			String code = bean.city;
			String userType = bean.province;
			registHttp(code, userType);
		}
	}
	
	@Override
		public void onServiceResponseError(InterfaceParser parser,
				ServerException errorInfo) {
			// Only these exact message strings get local handling; any other message goes to the
			// base class handler.
			if(errorInfo.getMessage().equals("您输入的车牌号或身份证号，已经注册过高级司机用户，请联系您的对班司机确认或联系萤WIFI客服。"))
			{
				DialogUtil.showDialog(getActivity(), "提示", errorInfo.getMessage());
				
			}else if(errorInfo.getMessage().equals("系统出错")){
				DialogUtil.showDialog(getActivity(), "提示", errorInfo.getMessage());
			}else if(errorInfo.getMessage().equals("请输入正确的车牌号")){
				// A bad car number from the server is shown inline under the car number field,
				// without its clear button.
				tv_carNum.setText(errorInfo.getMessage());
				tv_carNum.setVisibility(View.VISIBLE);
			}else{
			super.onServiceResponseError(parser, errorInfo);
			}
		}	
	
	/**
	 * Validates the fields again at send time, so a request is only sent when all three pass,
	 * whatever hints onTextChanged showed before.
	 */
	public void registHttp(String pcode, String userType)
	{
		Bundle bundle = getArguments();
		String name = bundle.getString("name");
		String code = bundle.getString("code");
		String idnum = getEditText(et_idCard);
		String carnum = getEditText(et_carNum);
		String password = getEditText(et_setPassword);
		
		if(idnum!=null&&carnum!=null&&password!=null)
		{
			// The pattern takes 6, 4, 2, 2 and 3 digits and then one digit or x/X, which makes 18
			// characters in all.
			if(RegularUtil.compare(idnum, "^(\\d{6})(\\d{4})(\\d{2})(\\d{2})(\\d{3})([0-9]|x|X)$"))
			{
				if(RegularUtil.compare(carnum, REG_CARNUM))
				{
					// The password is accepted only at a length of 6 to 16; for example, 5 or 17
					// characters send nothing.
					if(!TextUtils.isEmpty(password)&&password.length()>=6&&password.length()<=16)
					{
						registRequest(name, password, code, carnum, idnum, pcode, userType);
					}
					
				}else{
					// A car number that fails REG_CARNUM shows its hint and clear button here; a
					// failing ID card or password has no else branch and changes nothing.
					tv_carNum.setVisibility(View.VISIBLE);
					ib_carNum.setVisibility(View.VISIBLE);
				}
				
				
			}
			
		}else{
			Toast.makeText(getActivity(), "信息不完整", Toast.LENGTH_SHORT).show();
		}
		
		
	}
	private void registRequest(String name, String password,String code, String carnum, String idnum, String pcode, String userType) 
	{
			// The car number is upper-cased before sending, so "京a12345", which REG_CARNUM
			// accepts, is sent as "京A12345".
			RegistParser1 parser = new RegistParser1(getActivity(),name,password,code,carnum.toUpperCase(),idnum,pcode,userType);
			http(true, parser, commit);					
		
	}
	
	@Override
	public void onClickEvent(View v) 
	{
		switch (v.getId())
		{
		case R.id.btn_call:
			Common.showCall(getActivity(), getString(R.string.PHONE));
		break;
		case R.id.tv_yhxy:
			replaceFragment(new YhxyFragment(), null, R.id.container, true);
			break;
		// Commit first asks the server about the car number; registration only follows from that
		// response in onDataRequestSucceed.
		case R.id.commit:
			String carNum = getEditText(et_carNum);
			CarnoParser parser = new CarnoParser(getActivity(), carNum);
			http(true, parser, null);
			break;

		}
		
	}

	@Override
	public void setClickEvent(View v) 
	{
		v.findViewById(R.id.tv_yhxy).setOnClickListener(this);
		v.findViewById(R.id.btn_call).setOnClickListener(this);
		// Uses the fields bound in onViewCreated, so it must run after them.
		commit.setOnClickListener(this);
		
		yhxy.setOnCheckedChangeListener(this);
		et_idCard.addTextChangedListener(this);
		et_carNum.addTextChangedListener(this);
		et_setPassword.addTextChangedListener(this);
	}

	@Override
	public void notifyDataSetChanged() 
	{
		
	}

	@Override
	public String getFragmentName() 
	{
		return TAG;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The commit button is enabled only while the agreement checkbox is checked, and its
		// background shows that state.
		if(!isChecked)
		{
			commit.setEnabled(isChecked);
			commit.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_n));

		}else{
			commit.setEnabled(isChecked);
			commit.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_yellow));
		}
		
	}
	
	
	@Override
	public void afterTextChanged(Editable s) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}
	
	
	String REG_CARNUM="[\u4e00-\u9fa5]{1}[A-Za-z]{1}[A-Za-z0-9]{5}";
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Runs after a change in any of the three watched fields and checks them all, in the order
		// ID card, password, car number.
		String idCard = getEditText(et_idCard);
		String carnum = getEditText(et_carNum);
		String password = getEditText(et_setPassword);
		
		if(idCard==null)
		{
			tv_idCard.setVisibility(View.GONE);
			ib_idCard.setVisibility(View.GONE);
		}else{
			if(!RegularUtil.compare(idCard, "^(\\d{6})(\\d{4})(\\d{2})(\\d{2})(\\d{3})([0-9]|x|X)$"))
			{
				tv_idCard.setVisibility(View.VISIBLE);
				ib_idCard.setVisibility(View.VISIBLE);
				ib_idCard.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						et_idCard.setText("");
						tv_idCard.setVisibility(View.GONE);
						ib_idCard.setVisibility(View.GONE);
					}
				});
				// Stops at the first failing field, so the hints of the fields after it keep their
				// old state; for example, a 4-digit ID card leaves the password hint as it was.
				return;
				
			}else{
				tv_idCard.setVisibility(View.GONE);
				ib_idCard.setVisibility(View.GONE);
			}
		}
		if(password==null)
		{
			tv_setPassword.setVisibility(View.GONE);
			ib_password.setVisibility(View.GONE);
		}else{
			
			if(TextUtils.isEmpty(password)||password.length()<6||password.length()>16)
			{
				tv_setPassword.setVisibility(View.VISIBLE);
				ib_password.setVisibility(View.VISIBLE);
				
				// The clear button's setText("") fires onTextChanged again, which checks all the
				// fields once more.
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
		if(carnum==null)
		{
			tv_carNum.setVisibility(View.GONE);
			ib_carNum.setVisibility(View.GONE);
		}else{
			if(!RegularUtil.compare(carnum, REG_CARNUM))
			{
				tv_carNum.setVisibility(View.VISIBLE);
				ib_carNum.setVisibility(View.VISIBLE);
				
				// The first character is looked up in the R.array.city entries to pick between a
				// province-abbreviation message and a general invalid-number message.
				if (carnum != null) {
					String[] cityName = getResources().getStringArray(
							R.array.city);
					String subCarnum = carnum.substring(0, 1);
					boolean flag = isHave(cityName, subCarnum);
					if (!flag) {
						tv_carNum.setText("请输入正确的省级简称");
						tv_carNum.setVisibility(View.VISIBLE);
					} else {
						tv_carNum.setText("车牌号不合法");
						tv_carNum.setVisibility(View.VISIBLE);
					}
				}
				
				
				ib_carNum.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						et_carNum.setText("");
						tv_carNum.setVisibility(View.GONE);
						ib_carNum.setVisibility(View.GONE);
					}
				});
				
				return;
			}else{
				tv_carNum.setVisibility(View.GONE);
				ib_carNum.setVisibility(View.GONE);
			}

		}

		
	}
	
	/**
	 * Returns true as soon as any entry contains s as a substring, and false for an empty array.
	 */
	public boolean isHave(String[] strs, String s) {
		for (int i = 0; i < strs.length; i++) {
			if (strs[i].indexOf(s) != -1) {
				return true;
			}
		}
		return false;
	}
	
	


}
