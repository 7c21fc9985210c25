/*
 * Shows either the driver's bank card or a placeholder panel, depending on the DriverBean passed
 * in the launching intent. Only level_2 shows the card panel and requests details through
 * SpreadbankParser; on success, its name, bank name and number fill the three labels.
 */
package com.work.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.bean.DriverBean;
import com.work.driver.parser.SpreadbankParser;
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;

public class MyBankActivity extends BaseActivity {

	private TextView tv_bank_no;
	private TextView tv_real_name;
	private TextView tv_bank_type;
	private DriverBean driverBeanFromLogin;
	private LinearLayout linear_norm;
    private LinearLayout linear_not_norm;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank);
		setTitle("我的银行卡");
		setBackAble();
		linear_norm = (LinearLayout) findViewById(R.id.norm);
        linear_not_norm = (LinearLayout) findViewById(R.id.not_norm);
        tv_real_name = (TextView) findViewById(R.id.tv_real_name);
        tv_bank_type = (TextView) findViewById(R.id.tv_bank_type);
        tv_bank_no = (TextView) findViewById(R.id.tv_bank_no);
        Intent intent = getIntent();
		// The extra must be present and must be a DriverBean, because the level checks below read
		// it at once.
		driverBeanFromLogin = (DriverBean) intent.getSerializableExtra(K.KEY_data);
		// Checked in order: level_1 first, then level_2, then any other level with a non-empty
		// parent gets the placeholder panel. If none match, both panels keep their layout
		// visibility and nothing is requested.
		if(K.level_1==driverBeanFromLogin.level){
			linear_norm.setVisibility(View.GONE);
			linear_not_norm.setVisibility(View.VISIBLE);
		}else if(K.level_2==driverBeanFromLogin.level){
			linear_norm.setVisibility(View.VISIBLE);
			linear_not_norm.setVisibility(View.GONE);
			httpBank();
		}else if(!TextUtils.isEmpty(driverBeanFromLogin.parent)){
			linear_norm.setVisibility(View.GONE);
			linear_not_norm.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setEvent() {
		
	}

	@Override
	public void onClickEvent(View v) {
		
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		// Other parser types are ignored.
		if(parser instanceof SpreadbankParser){
			SpreadbankParser spreadbankParser = (SpreadbankParser)parser;
			tv_real_name.setText(spreadbankParser.name);
			tv_bank_type.setText(spreadbankParser.bankname);
			tv_bank_no.setText(spreadbankParser.bankno);
		}
	}

	private void httpBank() {
		SpreadbankParser parser = new SpreadbankParser(this);
		http(true, parser, null);
	}
	
}
