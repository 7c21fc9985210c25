/*
 * Lets the user edit nickname, email, address and sex, with the fields prefilled from the User
 * store. Saving requires a nickname and sends a ModifyInfoParser request through http. When that
 * succeeds, the field values are written back to User, the nickname is returned to the caller as
 * the result, and the screen closes. init sets the sex field and onCheckedChanged keeps it
 * current; that value is what both the request and the store receive.
 */
package com.work.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.parser.ModifyInfoParser;
import com.work.driver.utils.K;

/**
 * 修改个人信息
 */
public class EditInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
{
	public final static String TAG = "EditInfoActivity";
	private EditText et_mail, et_nickName;
	private RadioGroup rg_sex;
	private RadioButton boy, girl;
	private EditText et_address;
	public final static int ID = 101;
	private int sex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_person);
		setTitle(R.string.title_edit_info);
		setBackAble();
		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
		et_nickName = (EditText) findViewById(R.id.et_nickname);
		et_mail = (EditText) findViewById(R.id.et_mail);
		et_address = (EditText) findViewById(R.id.et_address);
		boy = (RadioButton) findViewById(R.id.boy);
		girl = (RadioButton) findViewById(R.id.girl);
		// The layout is shared with EditInfoFragment: below the title bar, only this screen's own views show.
		ViewGroup page = (ViewGroup) rg_sex.getParent().getParent();
		for (int i = 1; i < page.getChildCount(); i++)
			page.getChildAt(i).setVisibility(page.getChildAt(i) == rg_sex.getParent() ? View.VISIBLE : View.GONE);
		init();
	}

	private void init()
	{
		String nname = User.getNName(this);
		String email = User.getEmail(this);
		// The stored sex, as the checked button shows it; onCheckedChanged keeps it after that.
		sex = User.getSex(this) == 2 ? 2 : 1;
		String area = User.getArea(this);
		// An empty stored value leaves its field as the layout defines it.
		if (!TextUtils.isEmpty(nname))
		{
			et_nickName.setText(nname);
		}
		if (!TextUtils.isEmpty(email))
		{
			et_mail.setText(email);
		}
		if (!TextUtils.isEmpty(area))
		{
			et_address.setText(area);
		}
		if(sex==2)
		{
			girl.setChecked(true);
		}else
		{
			boy.setChecked(true);
		}
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser request)
	{
		if (request instanceof ModifyInfoParser)
		{

			// The fields are read again here rather than taken from the request. Email is stored
			// although it is not passed to the ModifyInfoParser.
			User.saveNName(this, getEditText(et_nickName));
			User.saveEmail(this, getEditText(et_mail));
			User.saveArea(this, getEditText(et_address));
			User.saveSex(this, sex);
			Intent it = new Intent();
			// The caller receives the new nickname under K.KEY_RESULT with RESULT_OK.
			it.putExtra(K.KEY_RESULT, getEditText(et_nickName));
			setResult(RESULT_OK, it);
			finish();
			Toast.makeText(this, "信息修改成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void setEvent()
	{
		findViewById(R.id.save).setOnClickListener(this);
		rg_sex.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClickEvent(View v)
	{
		switch (v.getId())
		{
		case R.id.save:
			httpModifyInfo(v);
			break;
		default:
			break;
		}
	}

	@Override
	protected void requestDate()
	{
	}

	@Override
	protected void inflateContent()
	{
	}

	@Override
	public String getActivityName()
	{
		return TAG;
	}

	private void httpModifyInfo(View view)
	{
		String nickName = getEditText(et_nickName);
		String mail = getEditText(et_mail);
		String address = getEditText(et_address);
		// Only the nickname is required: an empty address is sent and an empty email is saved as
		// is. Birthday and hobby are passed on unchanged from the stored values.
		if (TextUtils.isEmpty(nickName))
		{
			Toast.makeText(this, "信息不完整，请填写完整", Toast.LENGTH_SHORT).show();
		} else
		{
			ModifyInfoParser parser = new ModifyInfoParser(this, nickName, sex, User.getBrithday(this), address, User.getHobby(this));
			http(true, parser, view);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Reads the group's current selection; an id other than boy or girl leaves sex unchanged.
		switch (group.getCheckedRadioButtonId())
		{
		case R.id.boy:
			sex = 1;
			break;
		case R.id.girl:
			sex = 2;
			break;
		default:
			break;
		}
	}

}
