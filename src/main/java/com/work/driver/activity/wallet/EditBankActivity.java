/*
 * Collects the details of a bank account to add or change and submits them. The launching bundle
 * may carry K.KEY_TAG, which chooses between the add and change titles and nothing else. The bank
 * of deposit is picked from a popup list filled from the bank_name string array and kept in
 * bankOfDeposit. The commit button checks that value and the three text inputs before sending them
 * through EditBankParser. A successful submission shows a toast and returns a result to the
 * caller.
 */
package com.work.driver.activity.wallet;

import android.annotation.TargetApi;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.activity.BaseActivity;
import com.work.driver.adapter.PopUpAdapter;
import com.work.driver.parser.wallet.EditBankParser;
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;

import java.util.Arrays;

/**
 * 编辑银行帐号
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class EditBankActivity extends BaseActivity {
	@ViewInject(R.id.edit_realname)
	private EditText edit_realname;
	@ViewInject(R.id.edit_bankname)
	private EditText edit_bankname;
	@ViewInject(R.id.edit_bankno)
	private EditText edit_bankno;
	@ViewInject(R.id.btn_bank_commit)
	private Button btn_bank_commit;
	@ViewInject(R.id.btn_bankname)
	private Button btn_bankname;
	
	public final static int change = 2;
	public final static int add = 1;
	/**
	 * Stays add when no bundle is passed. A bundle without K.KEY_TAG gives 0 from getInt, which is
	 * neither value, so the change title is shown.
	 */
	private int type = add;
	
	/**
	 * Stays null until a bank is picked in the popup, and while null the commit check stops at the
	 * first step.
	 */
	private String bankOfDeposit = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_add_bank);
		ViewUtils.inject(this);
		Bundle extra = getIntent().getBundleExtra(K.KEY_data);
		if (extra != null)
		{
			type = extra.getInt(K.KEY_TAG);
		}
		if (add == type)
		{
			setTitle(R.string.add_bank);
		}
		else
		{
			setTitle(R.string.change_bank);
		}
		setBackAble();
	}
	@Override
	public void setEvent() {
		findViewById(R.id.btn_bank_commit).setOnClickListener(this);
		btn_bankname.setOnClickListener(this);
	}
	
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_bankname:
			showWindow(v);
			break;
		case R.id.btn_bank_commit:
			
			// Inputs are trimmed, so a field of only spaces counts as empty and surrounding spaces
			// do not count toward the card number length.
			String bankname = edit_bankname.getText().toString().trim();
			String bankno = edit_bankno.getText().toString().trim();
			String realname = edit_realname.getText().toString().trim();
			// Checks run in order and stop at the first failure, each showing one toast: bank
			// chosen, then no empty field, then a card number of at least 10 characters. Example:
			// all fields filled with a 9-character number shows only the length toast.
			if (TextUtils.isEmpty(bankOfDeposit))
			{
				Toast.makeText(this, R.string.tip_bankofdeposit, Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(bankname) || TextUtils.isEmpty(bankno) || TextUtils.isEmpty(realname))
			{
				Toast.makeText(this, R.string.tip_not_empty, Toast.LENGTH_SHORT).show();
				break;
			}
			if (bankno.length() < 10)
			{
				Toast.makeText(this, R.string.tip_bankno_length, Toast.LENGTH_SHORT).show();
				break;
			}
			httpEditBank(v,bankOfDeposit,bankname,bankno,realname);
			break;
		default:
			break;
		}
	}
	
	private void showWindow(View parent) {  
        // A new popup view, adapter and window are built on every tap of the bank button.
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))  
                .inflate(R.layout.layout_popup, null);  
         final ListView lv = (ListView) view.findViewById(R.id.lv);  
        final String[] banks = getResources().getStringArray(R.array.bank_name);
        PopUpAdapter adapter = new PopUpAdapter(Arrays.asList(banks), this);
        lv.setAdapter(adapter);
        // 创建一个PopuWidow对象  
         final PopupWindow popupWindow = new PopupWindow(view, 400, ViewGroup.LayoutParams.WRAP_CONTENT);  
  
        // 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法  
        popupWindow.setFocusable(true);  
        // 设置允许在外点击消失  
        popupWindow.setOutsideTouchable(true);  
  
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景  
        popupWindow.setBackgroundDrawable(new BitmapDrawable());  
  
        // getScaleX returns the button's scale factor, 1.0 when it is not scaled, so the cast
        // gives an x offset of 1 pixel in that case.
        popupWindow.showAsDropDown(parent, (int)btn_bankname.getScaleX(),  
                0);
        // The listener captures this call's popup, so a pick dismisses the window that was opened
        // by the same tap.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen name is kept for the commit check and for EditBankParser, and is
				// shown on the button.
				bankOfDeposit = (String) parent.getItemAtPosition(position);
				btn_bankname.setText(bankOfDeposit);
				if (popupWindow != null)
				{
					popupWindow.dismiss();
				}
			}
		});
    }
	
	
	private void httpEditBank(View v,String bankOfDeposit,String bankname,String bankno,String realname)
	{
		EditBankParser parser = new EditBankParser(this,bankOfDeposit,bankname,bankno,realname);
		http(true, parser, v);
	}
	
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		super.onDataRequestSucceed(parser);
		// Only the bank edit result shows this toast. The returned result makes MyWalletActivity
		// reload the wallet for request K.EditBank.
		if (parser instanceof EditBankParser)
		{
			Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
			setActivityForResult(null);
		}
	}
}
