/*
 * Bare activity that only runs the base onCreate; it sets no layout, title or event handling.
 */
package com.work.driver.activity;

import android.os.Bundle;
import android.view.View;

public class Aboutus extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public void setEvent() {
		
	}

	@Override
	public void onClickEvent(View v) {
	}
}
