/*
 * Static shop screen that only sets its layout, title and back button. It sends no request, and
 * any result it receives is ignored.
 */
package com.work.driver.activity;

import android.os.Bundle;
import android.view.View;

import com.library.app.parser.InterfaceParser;
import com.work.driver.R;

public class IntegralShopActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_shop);
		setTitle("积分商城");
		setBackAble();
	}
	
	@Override
	public void setEvent() {
		
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		
	}
	
	@Override
	public String getActivityName() {
		return "IntegralShopActivity";
	}

	@Override
	public void onClickEvent(View v) {
		
	}
}
