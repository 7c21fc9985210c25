/*
 * Shows the earnings page for the DriverBean passed in under K.KEY_data. The bean's level picks
 * which of the two layouts is visible. Only level_2 sends a SpreaduserParser request, whose four
 * values fill the earnings text views once onDataRequestSucceed receives it. The bank entry opens
 * MyBankActivity with the same bean.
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
import com.work.driver.parser.SpreaduserParser;
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;

public class IncomeActivity extends BaseActivity {
    
    private LinearLayout linear_norm;
    private LinearLayout linear_not_norm;
    private TextView tv_income, tv_unsettled, tv_settled, tv_num;
    private DriverBean driverBeanFromLogin;
    private TextView tv_bank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        setTitle("我的收益");
        setBackAble();
        linear_norm = (LinearLayout) findViewById(R.id.norm);
        linear_not_norm = (LinearLayout) findViewById(R.id.not_norm);
        tv_income = (TextView) findViewById(R.id.tv_income);
        tv_unsettled = (TextView) findViewById(R.id.tv_unsettled);
        tv_settled = (TextView) findViewById(R.id.tv_settled);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_bank = (TextView) findViewById(R.id.tv_bank);

        // The bank entry is shown for every level.
        tv_bank.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // The bean must be present: a missing extra makes the level check below throw a
        // NullPointerException.
        driverBeanFromLogin = (DriverBean) intent.getSerializableExtra(K.KEY_data);
        // 按车手等级切换显示的布局，只有 level_2 请求推广收益
        if (K.level_1 == driverBeanFromLogin.level) {
            linear_norm.setVisibility(View.GONE);
            linear_not_norm.setVisibility(View.VISIBLE);
        } else if (K.level_2 == driverBeanFromLogin.level) {
            linear_norm.setVisibility(View.VISIBLE);
            linear_not_norm.setVisibility(View.GONE);
            httpSpreaduser();
        } else {
            // For any other level the layouts switch only when parent is non-empty; otherwise both
            // keep the visibility set in the layout file.
            if(!TextUtils.isEmpty(driverBeanFromLogin.parent)){
                linear_norm.setVisibility(View.GONE);
                linear_not_norm.setVisibility(View.VISIBLE);
            }
            
        }
    }
    
    @Override
    public void onDataRequestSucceed(InterfaceParser request) {
        if (request instanceof SpreaduserParser) {
            SpreaduserParser spreaduserParser = (SpreaduserParser) request;
            // Each parser field goes straight into its view with no formatting here.
            tv_income.setText(spreaduserParser.sprm);
            tv_unsettled.setText(spreaduserParser.sprn);
            tv_settled.setText(spreaduserParser.sprp);
            tv_num.setText(spreaduserParser.sprc);
        }
    }
    
    @Override
    public void setEvent() {
    	tv_bank.setOnClickListener(this);
        
    }
    
    @Override
    public void onClickEvent(View v) {
    	switch (v.getId()) {
		case R.id.tv_bank:
			Intent intent = new Intent(this, MyBankActivity.class);
			// The same bean is forwarded under the same key.
			intent.putExtra(K.KEY_data, driverBeanFromLogin);
			startActivity(intent);
			break;

		default:
			break;
		}
        
    }
    
    /**
     * No request is made here; the only fetch is the level_2 call from onCreate.
     */
    @Override
    protected void requestDate() {
        
    }
    
    @Override
    protected void inflateContent() {
        
    }
    
    private void httpSpreaduser() {
        // The request is keyed by the bean's spid.
        SpreaduserParser parser = new SpreaduserParser(this, driverBeanFromLogin.spid);
        http(true, parser, null);
    }
    
    @Override
    public String getActivityName() {
        return null;
    }
    
}
