/*
 * Abstract base for the app's screens, built on AbsActivity. It hooks Umeng analytics and JPush
 * into the lifecycle and keeps a K.Filter broadcast receiver registered from onCreate to
 * onDestroy. Each onStart re-attaches listeners through the abstract setEvent. Clicks on
 * left_return finish the screen and all others go to onClickEvent. Failed requests pass through
 * onServiceResponseError, which may open LoginActivity before toasting and calling the
 * setHttpError hook.
 */
package com.work.driver.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.library.app.AbsActivity;
import com.library.app.exception.ServerException;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.umeng.analytics.MobclickAgent;
import com.work.driver.App;
import com.work.driver.R;
import com.work.driver.broadcase.MyBroadcastReciver;
import com.work.driver.broadcase.TimeReceiver;
import com.work.driver.broadcase.WFBroadcast;
import com.work.driver.parser.CountInfoParser;
import com.work.driver.parser.SendCodeParser;
import com.work.driver.parser.SendCodeParser1;
import com.work.driver.parser.UpdateParser;
import com.work.driver.utils.K;
import com.work.driver.utils.PollingUtils;
import com.work.driver.utils.WifiAdmin;

public abstract class BaseActivity extends AbsActivity implements
		View.OnClickListener, WFBroadcast.OnWiFiStateListener {
	public static final String RESULT = "result";
	// 创建一个Broadcast对象
	private MyBroadcastReciver broadcastReciver = new MyBroadcastReciver(this);
	public WifiAdmin mWifiAdmin;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 友盟调试日志
		MobclickAgent.setDebugMode(true);
		// false表示将页面自动统计关闭
		MobclickAgent.openActivityDurationTrack(false);
		// 更新友盟在线参数
		MobclickAgent.updateOnlineConfig(this);
		// Registered here and unregistered in onDestroy, so each instance holds one registration
		// for its whole life.
		registerReceiver();
	};

	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getActivityName());
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(getActivityName());
		MobclickAgent.onPause(this);
	};

	private void registerReceiver() {
		// 动态注册广播，在onDestroy中注销
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(K.Filter);
		registerReceiver(broadcastReciver, intentFilter);
	}

	/**
	 * Each BaseActivity still alive has a receiver for K.Filter, so this reaches all of them, this
	 * one included.
	 */
	public void sendBroadcast() {
		Intent intent = new Intent();
		intent.setAction(K.Filter);
		sendBroadcast(intent);
	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReciver);
		LogOut.e(getActivityName() + "onDestroy");
	}

	public void onServiceResponseError(InterfaceParser parser,
			ServerException errorInfo) {
		// Errors from the update check are dropped: no toast and no setHttpError call.
		if (parser instanceof UpdateParser) {

		} else {
			// When the message equals K.DLGQ or K.WXXX, LoginActivity opens with request code
			// K.Login and the polling for K.ACTION on TimeReceiver stops; the toast and hook below
			// still run.
			if (errorInfo.getMessage().equals(K.DLGQ)
					|| errorInfo.getMessage().equals(K.WXXX)) {
				App app = (App) getApplication();
				app.setCookie(null);
				startActivityForResult(LoginActivity.class, K.Login);
				PollingUtils.stopPollingService(this, TimeReceiver.class,
						K.ACTION);
			}
			Toast.makeText(BaseActivity.this, errorInfo.getMessage(),
					Toast.LENGTH_SHORT).show();
			this.setHttpError(errorInfo);
		}
	}

	/**
	 * Empty hook run after the error toast; subclasses override it to reset UI, as
	 * AddSubUserActivity stops its code button.
	 */
	public void setHttpError(ServerException errorInfo) {

	};

	public void setTitle(String title) {
		TextView tv = (TextView) findViewById(R.id.title_tv);
		tv.setText(title);
	}

	/**
	 * Overrides Activity.setTitle(int) to write into the layout's title_tv, so it must be called
	 * after setContentView with a layout that has that view.
	 */
	public void setTitle(int title) {
		TextView tv = (TextView) findViewById(R.id.title_tv);
		tv.setText(getString(title));
	}

	public void setBackAble() {
		// 设置相应的左上角backbutton
		findViewById(R.id.left_return).setVisibility(View.VISIBLE);
		findViewById(R.id.left_return).setOnClickListener(this);
	}

	protected void onStart() {
		super.onStart();
		// Runs on every start, not once, so setEvent implementations must tolerate repeated calls;
		// views looked up in onCreate are ready by now.
		setEvent();
		WFBroadcast.setOnWiFiStateListener(this);
	}

	@Override
	public void onScan() {

	}

	@Override
	public void onNetWorkState() {
		LogOut.e("网络连接状态改变");
	}

	@Override
	public void onWiFiState() {

	}

	public abstract void setEvent();

	public void onDataRequestSucceed(InterfaceParser parser) {

	}

	protected void requestDate() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return:
			finish();
			break;
		default:
			onClickEvent(v);
			break;
		}
	}

	public abstract void onClickEvent(View v);

	protected void inflateContent() {

	}

	public final void startActivity(Class<?> cls) {
		Intent mIntent = new Intent(this, cls);
		startActivity(mIntent);
	}

	public final void startActivityWithData(Class<?> cls, String name,
			String url) {
		Intent mIntent = new Intent(this, cls);
		mIntent.putExtra(K.KEY_NAME, name);
		mIntent.putExtra(K.KEY_URL, url);
		startActivity(mIntent);
	}

	public final void startActivityForResult(Class<?> cls, int requestCode) {
		startActivityForResult(cls, null, requestCode);
	}

	/**
	 * The bundle is attached under K.KEY_data only when non-null; the single-class overload always
	 * passes null.
	 */
	public final void startActivityForResult(Class<?> cls, Bundle data,
			int requestCode) {
		Intent mIntent = new Intent(this, cls);
		if (data != null) {
			mIntent.putExtra(K.KEY_data, data);
		}
		startActivityForResult(mIntent, requestCode);
	}

	public final void setActivityForResult(Bundle data) {
		Intent intent = new Intent();
		intent.putExtra(RESULT, data);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	/**
	 * Trims the text and returns null for a null view or an empty result, never an empty string;
	 * for example "  ab " gives "ab" and "   " gives null.
	 */
	public String getEditText(EditText et) {
		if (et == null)
			return null;
		String str = et.getText().toString().trim();
		if (TextUtils.isEmpty(str))
			return null;
		return str;
	}

	public void httpGetCode(String phone, View view) {
		SendCodeParser parser = new SendCodeParser(this, phone);
		http(true, parser, view);
	}

	public void httpGetCode1(String phone, View view) {
		SendCodeParser1 parser = new SendCodeParser1(this, phone);
		http(true, parser, view);
	}

	public void httpUpdate() {
		UpdateParser parser = new UpdateParser(this);
		http(false, parser, null);
	}

	/**
	 * showDialog is passed straight through as http's first flag, whereas httpUpdate always passes
	 * false.
	 */
	public void httpCountInfo(boolean showDialog) {
		CountInfoParser parser = new CountInfoParser(this);
		http(showDialog, parser, null);
	}

}
