/*
 * Chooses the first screen shown at launch and places it in the container view. It first asks the
 * WifiAdmin helper to open Wi-Fi. On the first run it records an install flag and shows the
 * first-install fragment. Later runs show the welcome fragment, except when there is no token and
 * the stored image path names a file that exists, in which case the ad fragment is shown.
 */
package com.work.driver.activity;

import android.os.Bundle;
import android.view.View;

import com.library.app.instrument.LogOut;
import com.library.app.storage.SharedPre;
import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.fragment.AdIndexFragment;
import com.work.driver.fragment.FirstInstallFragment;
import com.work.driver.fragment.WelcomeFragment;
import com.work.driver.utils.TextUtils;
import com.work.driver.utils.WifiAdmin;

import java.io.File;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity {
	public static final String TAG = "WelcomeActivity";//当前activity标记
	private SharedPre sharedPre;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_welcome);

		mWifiAdmin = WifiAdmin.getInstance(this);
		mWifiAdmin.openWifi();
		sharedPre = new SharedPre(this);
		if(!sharedPre.getBooleanValue(SharedPre.IsInstalled)){
			// The flag is saved before the fragment is swapped in, so every later launch takes the
			// else branch even if this one ends early.
			sharedPre.saveBooleanValue(SharedPre.IsInstalled, true);
			mFragmentHelp.replaceFragment(new FirstInstallFragment(), null, R.id.container, "FirstInstallFragment");
		}else{
			// With a token, the welcome screen is shown whatever the path holds; without a token
			// and with a path set, the choice depends on whether that file exists.
			if(!TextUtils.isEmpty(User.getToken(this)) || TextUtils.isEmpty(User.getImgPath(this))){//token不为空，或imgpath为空
				mFragmentHelp.replaceFragment(new WelcomeFragment(), null, R.id.container, "WelcomeFragment");
			}else {//token为空，imgpath不为空
				File f=new File(User.getImgPath(this));
				LogOut.e(getClass().getSimpleName()+"==PATH=="+f.toString());
				if(!f.exists()){//图片文件不存在
					mFragmentHelp.replaceFragment(new WelcomeFragment(), null, R.id.container, "WelcomeFragment");
				}else{//图片文件存在
					mFragmentHelp.replaceFragment(new AdIndexFragment(), null, R.id.container, "AdIndexFragment");
				}
			}
		}
	}
	
	@Override
	public String getActivityName() {
		return TAG;
	}
	@Override
	public void setEvent() {
		
	}

	@Override
	public void onClickEvent(View v) {
		
	}
	

	public void onNetWorkState() {
		super.onNetWorkState();
	}
	@Override
	public void onScan() {
		
	}

}
