/*
 * Shows the device's network and link status and refreshes it every five seconds while the screen
 * is in the foreground. A WFProcess thread runs checkNet, which posts a connection-type message to
 * handler. On Wi-Fi the handler shows the network name and starts a chain of four requests
 * (signal, connect state, MAC addresses, then connection count), each one issued from the success
 * callback of the one before. Mobile data or no network shows a label and blanks the five detail
 * fields with "--". onResume and onStop pause and resume polling through the shared stop flag, and
 * onDestroy ends the loop.
 */
package com.work.driver.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.parser.GetMacParser;
import com.work.driver.parser._ConnectStateParser;
import com.work.driver.parser._CurConnectNumParser;
import com.work.driver.parser._SignalParser;
import com.work.driver.utils.WifiAdmin;

public class DeviceActivity extends BaseActivity {
	private final String TAG = "DeviceActivity";
	private WifiAdmin admin;
	private TextView tv_net,tv_signal,tv_state,tv_number,tv_dmac,tv_pmac;
	private WFProcess process;
	private String WIFI = "WIFI";
	/**
	 * Message codes: checkNet picks one from the active network, and handleMessage maps them to
	 * setNetSSID types 1, 2 and 3.
	 */
	private final int Connect_WIFI = 1,Connect_MOBILE = 2, Connect_UnAvailable = 3;
	private ConnectivityManager connectivityManager;
	/**
	 * Built during activity construction, so it is bound to that thread's looper; checkNet runs on
	 * the polling thread and only posts messages here, so setNetSSID changes the views on the
	 * handler's thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// On every Wi-Fi poll, five seconds apart, the request chain starts again from the
			// signal request.
			case Connect_WIFI:
				httpSignalInfo();
				setNetSSID(1);
				break;
			case Connect_MOBILE:
				setNetSSID(2);
				break;
			case Connect_UnAvailable:
				setNetSSID(3);
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_info);
		setTitle("设备状态");
		setBackAble();
		initView();
	}

	private void initView() {
		tv_net = (TextView)findViewById(R.id.tv_net);
		tv_signal = (TextView)findViewById(R.id.tv_signal);
		tv_state = (TextView)findViewById(R.id.tv_state);
		tv_number = (TextView)findViewById(R.id.tv_number);
		tv_dmac = (TextView)findViewById(R.id.tv_dmac);
		tv_pmac = (TextView)findViewById(R.id.tv_pmac);
		admin = WifiAdmin.getInstance(this);
		// stop starts false, so polling begins as soon as the views exist, before onResume runs.
		process = new WFProcess();
		process.start();
	}
	
	@SuppressLint({ "ResourceAsColor", "ResourceAsColor" }) 
	private void setNetSSID(int type) {
		switch (type) {
		case 1:
			// If getConnectionInfo returns null, the label keeps its previous text but still gets
			// the plain colour.
			WifiInfo info = admin.getConnectionInfo();
			if(info!=null){
				// getSSID reports the name in double quotes, so a reported "\"Office\"" shows as
				// Office.
				tv_net.setText(info.getSSID().replace("\"", ""));
			}
			tv_net.setTextColor(tv_signal.getTextColors());
			break;
		case 2:
			tv_net.setTextColor(tv_signal.getTextColors());
			tv_net.setText("数据流量");
			setErrorText();
			break;
		case 3:
			// Red only while disconnected; cases 1 and 2 put back the plain colour of the other fields.
			tv_net.setTextColor(getResources().getColor(R.color.red));
			tv_net.setText("网络未连接");
			setErrorText();
			break;
		}
	}
	
	/**
	 * Used when the connection is not Wi-Fi and when any request in the chain fails.
	 */
	private void setErrorText(){
		tv_signal.setText("--");
		tv_state.setText("--");
		tv_number.setText("--");
		tv_dmac.setText("--");
		tv_pmac.setText("--");
	}
	
	@Override
	public void setEvent() {
		
	}

	@Override
	public void onClickEvent(View v) {
		
	}

	@Override
	public String getActivityName() {
		return TAG;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (process != null) {
			// Clears the pause flag so the next loop pass calls checkNet again.
			process.onStop(false);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (process != null) {
			// Only pauses: the thread keeps waking every five seconds but skips checkNet until
			// onResume.
			process.onStop(true);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(process!=null){
			// Ends the loop; the thread can still finish its current sleep of up to five seconds
			// before it exits.
			process.stop();
		}
	}
	
	/**
	 * Polls the network state every 5 seconds while not paused.
	 */
	class WFProcess implements Runnable{
		
		/**
		 * running keeps the loop alive, while stop only skips the check, so the thread lives on
		 * while paused. Both are volatile because the UI thread writes them and the polling thread
		 * reads them.
		 */
		public volatile boolean running = false;
		public volatile boolean stop = false;
		private Thread thread = null;

		public void run() {
			// The sleep runs on every pass, paused or not, so a check happens at most once per
			// five seconds.
			while(running){
				LogOut.e("====run==running:"+running+"==stop:"+stop);
				if(!stop){
					checkNet();
				}
				try {
					Thread.sleep(5000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		
		public void start() {
			LogOut.e("WTSearchProcess--start");
			// Each call makes a new Thread over this same Runnable and the same flags.
			thread = new Thread(this);
			running = true;
			thread.start();
		}

		public void stop() {
			try {
				LogOut.e("WTSearchProcess--stop");
				running = false;
				// Setting stop as well means a pass already past the running check does no further
				// network check.
				stop = true;
				thread = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onStop(boolean isStop){
			try{
				stop = isStop;
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * getTypeName is "WIFI" for Wi-Fi; any other available network counts as Connect_MOBILE, and a
	 * null or unavailable active network counts as Connect_UnAvailable.
	 */
	private void checkNet() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if(activeNetInfo!=null&&activeNetInfo.isAvailable()){
			String name = activeNetInfo.getTypeName();
			if(WIFI.equals(name)){
				handler.sendEmptyMessage(Connect_WIFI);
			}else{
				handler.sendEmptyMessage(Connect_MOBILE);
			}
		}else{
			handler.sendEmptyMessage(Connect_UnAvailable);
		}
	}
	
	

	private void httpSignalInfo() {
		_SignalParser parser = new _SignalParser(this);
		http(false, parser, null);
	}
	
	private void httpConnectState() {
		_ConnectStateParser parser = new _ConnectStateParser(this);
		http(false, parser, null);
	}
	
	private void httpConnectNum() {
		_CurConnectNumParser parser = new _CurConnectNumParser(this);
		http(false, parser, null);
	}
	
	private void httpGetMac() {
		GetMacParser parser = new GetMacParser(this);
		http(false, parser, null);
	}
	
	private void registerReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, mFilter);

	}

	private void unregisterReceiver() {
		unregisterReceiver(mReceiver);
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
				NetworkInfo otherNetInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
				if(activeNetInfo!=null&&activeNetInfo.isAvailable()){
					String name = activeNetInfo.getTypeName();
					if(WIFI.equals(name)){
						NetworkInfo.State wifiState = activeNetInfo.getState();
						NetworkInfo.State wifiIntentState = otherNetInfo.getState();
						if(wifiState==wifiIntentState){
							handler.sendEmptyMessage(Connect_WIFI);
						}
					}else{
						handler.sendEmptyMessage(Connect_MOBILE);
						LogOut.e("p======>server:数据流量");
					}
				}else{
					handler.sendEmptyMessage(Connect_UnAvailable);
					LogOut.e("p======>server:关闭网络");
				}
			}
		}
	};
	
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if(parser instanceof _SignalParser){
			_SignalParser signalParser = (_SignalParser)parser;
			tv_signal.setText(signalParser.signal);
			httpConnectState();
		}else if(parser instanceof _ConnectStateParser){
			_ConnectStateParser connectStateParser = (_ConnectStateParser)parser;
			tv_state.setText(connectStateParser.connected);
			httpGetMac();
		}else if (parser instanceof GetMacParser){
			GetMacParser macParser = (GetMacParser)parser;
			tv_dmac.setText(macParser.dmac);
			tv_pmac.setText(macParser.pmac);
			httpConnectNum();
		}else if(parser instanceof _CurConnectNumParser){
			_CurConnectNumParser curConnectNumParser = (_CurConnectNumParser)parser;
			tv_number.setText(curConnectNumParser.connectNum);
		}
	}
	
	@Override
	public void onDataRequestError(InterfaceParser parser, ExceptionInfo errorInfo) {
		setErrorText();
	}
	
	@Override
	public void onServiceResponseError(InterfaceParser parser, ServerException errorInfo) {
		setErrorText();
	}
	

}
