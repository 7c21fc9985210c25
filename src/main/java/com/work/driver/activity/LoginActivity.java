/*
 * Hosts LoginFragment in R.id.container and passes K.LoginActivity under K.KEY_TAG, so the
 * fragment receives that value as its tag.
 */
package com.work.driver.activity;

import android.os.Bundle;
import android.view.View;

import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.fragment.LoginFragment;
import com.work.driver.utils.DialogTools;
import com.work.driver.utils.K;

public class LoginActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		Bundle bundle = new Bundle();
		bundle.putInt(K.KEY_TAG, K.LoginActivity);
		mFragmentHelp
				.replaceFragment(new LoginFragment(), bundle, R.id.container,
						"LoginFragment");
	}

	@Override
	public void setEvent() {

	}

	@Override
	public void onClickEvent(View v) {

	}

	/**
	 * Back shows DialogTools.showCloseAPP instead of calling super, so pressing back does not
	 * simply finish this screen.
	 */
	@Override
	public void onBackPressed() {
		DialogTools.showCloseAPP(LoginActivity.this);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {

	}

	@Override
	public String getActivityName() {
		return "LoginActivity";
	}
}
