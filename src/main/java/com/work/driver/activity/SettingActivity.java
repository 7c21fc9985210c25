/*
 * Settings screen. Two switches load their states from stored preferences; onCheckedChanged saves
 * any change, logs a Umeng event and, for push, resumes or stops JPush. Rows open password change,
 * feedback and about-us, and the version row requests an update check whose result opens the
 * browser-based update dialog. Errors whose message means the login is no longer valid clear the
 * cookie, open login for a result and stop the polling service.
 */
package com.work.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.library.app.exception.ServerException;
import com.library.app.instrument.LogOut;
import com.library.app.instrument.PhoneInfo;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.UISwitchButton;
import com.work.driver.App;
import com.work.driver.NewAboutus;
import com.work.driver.R;
import com.work.driver.bean.DriverBean;
import com.work.driver.bean.User;
import com.work.driver.broadcase.TimeReceiver;
import com.work.driver.parser.UpdateParser;
import com.work.driver.utils.API;
import com.work.driver.utils.DialogTools;
import com.work.driver.utils.K;
import com.work.driver.utils.PollingUtils;
import com.work.driver.utils.Umeng;

public class SettingActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	private UISwitchButton auto_connect;
	private UISwitchButton push;
	private RelativeLayout xgpass;
	private RelativeLayout yjfk;
	private RelativeLayout gywm;
	private RelativeLayout Rl_Version_number;
	private DriverBean driverBean;
	private TextView banbenhao;
	private String msgId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setTitle(R.string.title_setting);
		setBackAble();
		Intent intent = getIntent();
		if (intent != null) {
			this.driverBean = (DriverBean) intent
					.getSerializableExtra(K.KEY_data);
			msgId = intent.getStringExtra(K.KEY_TAG);
		}
		auto_connect = (UISwitchButton) findViewById(R.id.switch_auto);
		push = (UISwitchButton) findViewById(R.id.switch_push);
		xgpass = (RelativeLayout) findViewById(R.id.xgpass);
		yjfk = (RelativeLayout) findViewById(R.id.yjfk);
		gywm = (RelativeLayout) findViewById(R.id.gywm);
		Rl_Version_number = (RelativeLayout) findViewById(R.id.Rl_Version_number);
		banbenhao = (TextView) findViewById(R.id.banbenhao);
		// 初始化button
		auto_connect.setChecked(User.getAutoConnect(this));
		push.setChecked(User.getAutoPush(this));
		banbenhao.setText(PhoneInfo.getSoftwareVersion(this));
		xgpass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,
						EditPwdActivity.class);
				startActivity(intent);
			}
		});
		yjfk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,
						OpinionActivity.class);
				startActivity(intent);
			}
		});
		gywm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Umeng.onEvent(SettingActivity.this, "10032");
				// About-us is opened with a title and the API.aboutUs address as its data.
				startActivityWithData(NewAboutus.class, "关于我们",API.aboutUs);
			}
		});
		Rl_Version_number.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				httpVersionCheck();
				Umeng.onEvent(SettingActivity.this,"10035");
			}
		});
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if(parser instanceof UpdateParser){
			// Both the APK address and the forced-upgrade flag come from the update response.
			DialogTools.showVersionUpdateByBrowser(this,((UpdateParser)parser).apkurl,((UpdateParser)parser).isUpgrade);
		}
	}
	
	@Override
	public void onServiceResponseError(InterfaceParser parser,
			ServerException errorInfo) {
		//重新登录
		if(errorInfo.getMessage().equals(K.DLGQ)||errorInfo.getMessage().equals(K.WXXX)){
			((App)getApplication()).setCookie(null);
			// The cookie is cleared first, so later requests do not reuse the old session.
			startActivityForResult(LoginActivity.class,K.Login);
			PollingUtils.stopPollingService(this, TimeReceiver.class, K.ACTION);
		}
		// The message is shown for every error, including the re-login cases.
		Toast.makeText(SettingActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setEvent() {
		auto_connect.setOnCheckedChangeListener(this);
		push.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public String getActivityName() {
		return "SettingActivity";
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The auto-connect switch only saves its value; the push switch also resumes or stops
		// JPush. Each direction of each switch logs its own Umeng event.
		switch (buttonView.getId()) {
		case R.id.switch_auto:
			User.saveAutoConnect(getApplicationContext(), isChecked);
			LogOut.e("onCheckedChanged===" + isChecked);
			LogOut.e("onCheckedChanged==="
					+ User.getAutoConnect(getApplicationContext()));
			if (isChecked)
				Umeng.onEvent(this,"10025");
			else
				Umeng.onEvent(this,"10026");
			break;
		case R.id.switch_push:
			User.saveAutoPush(this, isChecked);
			if (isChecked) {
				JPushInterface.resumePush(getApplicationContext());
				Umeng.onEvent(this,"10027");
			} else {
				JPushInterface.stopPush(getApplicationContext());
				Umeng.onEvent(this,"10028");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 检查版本更新，请求服务器
	 */
	private void httpVersionCheck() {
		// The result arrives in onDataRequestSucceed, and errors arrive in onServiceResponseError.
		UpdateParser parser = new UpdateParser(this);
		http(true, parser, null);
	}
}
