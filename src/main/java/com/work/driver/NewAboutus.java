/*
 * About screen that shows the app version from PhoneInfo, takes its title from the K.KEY_NAME
 * extra of the launching intent and adds a back button; its options menu comes from the
 * new_aboutus resource.
 */
package com.work.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.library.app.instrument.PhoneInfo;
import com.work.driver.activity.BaseActivity;
import com.work.driver.utils.K;

public class NewAboutus extends BaseActivity {
	private TextView tex_Version_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_aboutus);
		tex_Version_number = (TextView) findViewById(R.id.tex_Version_number);
		tex_Version_number.setText(PhoneInfo.getSoftwareVersion(this));
		Intent data = getIntent();
		// getStringExtra returns null when the launching intent carries no such extra, and that
		// null goes straight to setTitle.
		String title = data.getStringExtra(K.KEY_NAME);
		setTitle(title);
		setBackAble();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.new_aboutus, menu);
		return true;
	}

	@Override
	public void setEvent() {

	}

	@Override
	public void onClickEvent(View v) {

	}

}
