/*
 * Foreground service that watches the network and reports the device MAC. Each start command shows
 * a notification and re-registers three receivers: a connectivity receiver, the K.Filter receiver,
 * and a Wi-Fi receiver that is added only when auto-connect is on. When the active network is
 * Wi-Fi, HttpGetMac fetches the MAC. If one is found, polling is scheduled and httpCommitInfo
 * sends a SubMacParser request, unless the same dMac was reported less than 20 minutes ago. mList
 * records successful reports for that check. The Wi-Fi receiver joins the first scan result
 * matching K.KEY_WIFI, and isConnecting keeps it to one attempt at a time.
 */
package com.work.driver.server;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;

import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.http.HttpRequestListener;
import com.library.app.http.HttpRequestUtils;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.work.driver.App;
import com.work.driver.R;
import com.work.driver.bean.SubMacBean;
import com.work.driver.bean.User;
import com.work.driver.broadcase.MyBroadcastReciver;
import com.work.driver.broadcase.TimeReceiver;
import com.work.driver.http.HttpGetMac;
import com.work.driver.parser.BaseParser;
import com.work.driver.parser.GetMacParser;
import com.work.driver.parser.SubMacParser;
import com.work.driver.utils.K;
import com.work.driver.utils.PhoneUtils;
import com.work.driver.utils.PollingUtils;
import com.work.driver.utils.TextUtils;
import com.work.driver.utils.WifiAdmin;

import java.util.ArrayList;
import java.util.List;

/**后台服务
 *
 */
public class BackgroundService extends Service implements HttpRequestListener,HttpGetMac.OnGetMacListener {
	/**
	 * Fetched again on every connectivity broadcast, so it is only valid inside that callback.
	 */
	private ConnectivityManager connectivityManager;
	/**
	 * Compared with NetworkInfo.getTypeName() to tell Wi-Fi from mobile data.
	 */
	private String WIFI="WIFI";//网络类型
	private NetWorkBroadcastReceiver netWorkReceiver;

	private HttpRequestUtils mHttpRequestUtils;
	/**
	 * Holds one record per dMac that was reported successfully, with the report time.
	 * httpCommitInfo prunes records older than 20 minutes.
	 */
	private List<SubMacBean> mList;
	private WifiBroadcastReceiver wifiReceiver;
	private MyBroadcastReciver myReceiver;
	private WifiAdmin admin;
	/**
	 * Set once a connect is started and cleared when the current SSID contains K.KEY_WIFI or the
	 * Wi-Fi link reports itself disconnected. Until then, later scan results start no second connect.
	 */
	private boolean isConnecting=false;
	private final IBinder mBinder=new LocalBinder();
	/**
	 * Hands out this same service instance, so a client bound in the same process can call its
	 * public methods directly.
	 */
	public class LocalBinder extends Binder{
		public BackgroundService getService(){
			return BackgroundService.this;
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mList=new ArrayList<SubMacBean>();
		LogOut.e(BackgroundService.class.getSimpleName()+"======>service:onCreate");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing true also removes the notification posted in showNotification.
		stopForeground(true);
		unregisterReceiver();
		LogOut.e(BackgroundService.class.getSimpleName()+"======>service:onDestroy");
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		showNotification("智享无线  一路相伴");
		admin=WifiAdmin.getInstance(this);
		// The receivers of an earlier start command are released first, so each is registered once.
		unregisterReceiver();
		registerWifiReceiver();
		registerReceiver();
		registerMyReceiver();
		LogOut.e(BackgroundService.class.getSimpleName()+"===========>onStartCommand");
		// START_STICKY asks the system to recreate the service after it is killed; this method
		// never reads the intent, so a null redelivery is harmless.
		return START_STICKY;
	}
	
	//通知栏显示
	public void showNotification(String content){
		PhoneUtils utils=new PhoneUtils();
		Notification notification=new Notification(R.drawable.ic_launcher, getString(R.string.app_name), System.currentTimeMillis());
		PendingIntent pendingintent=PendingIntent.getActivity(this, 0, utils.getIntent(), 0);
		notification.setLatestEventInfo(this, getString(R.string.app_name), content, pendingintent);
		// Every start command posts under the same K.NotificationId, so repeated calls update one
		// notification rather than adding more.
		startForeground(K.NotificationId, notification);
	}
	private void registerWifiReceiver(){
		LogOut.e("BackgroundService.class.getSimpleName() 是否自动连接ifreefi:"+User.getAutoConnect(this.getApplicationContext()));
		// The auto-connect setting is read only here, so a change to it takes effect on the next
		// start command.
		if(User.getAutoConnect(this.getApplicationContext())){

			IntentFilter intentFilter = new IntentFilter();
			//扫描到wifi热点时，会激发SCAN_RESULTS_AVAILABLE_ACTION
			intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
			//网络连接状态发生变化，会激发NETWORK_STATE_CHANGED_ACTION
			intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			//wifi开启、关闭，会激发WIFI_STATE_CHANGED_ACTION
			intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			wifiReceiver = new WifiBroadcastReceiver();
			registerReceiver(wifiReceiver, intentFilter);
		}

	}


	private void unregisterReceiver(){
		try {
			// Only registered receivers are released, so a missing one skips no other.
			if(wifiReceiver!=null)
				unregisterReceiver(wifiReceiver);
			// Clearing the field keeps a later call from unregistering the Wi-Fi receiver twice,
			// and leaves it null when auto-connect is off.
			wifiReceiver=null;
			if(netWorkReceiver!=null)
				unregisterReceiver(netWorkReceiver);
			if(myReceiver!=null)
				unregisterReceiver(myReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*
	 * 注册
	 */
	private void registerMyReceiver(){
		IntentFilter filter=new IntentFilter();
		filter.addAction(K.Filter);
		// The receiver gets this service as its argument and listens only for the K.Filter action.
		myReceiver=new MyBroadcastReciver(this);
		registerReceiver(myReceiver, filter);
	}
	
	//http获取mac
	private void httpGetMac(){
		GetMacParser parser=new GetMacParser(this);
		HttpGetMac httpGetMac=new HttpGetMac(this,parser);
		httpGetMac.setOnGetMacListener(this);
		httpGetMac.execute();
	}
	
	//将用户信息存入服务器
	private void httpCommitInfo(){
		long curTime=System.currentTimeMillis();
		// The candidate record pairs the App's current dMac with the current time; it is not added
		// to mList here.
		SubMacBean bean=new SubMacBean(((App) getApplication()).getDmac(), curTime, null);
		int i = 0;
		// The scan prunes as it goes, and i advances only when nothing is removed, because removal
		// shifts the next entry into slot i. Example: the list is [B at T-25min, A at T-10min] and
		// the current dMac is A. B is removed (25 > 20), then A is found within 20 minutes, so no
		// request is sent. If A were at T-21min it would be removed, the loop would break, and the
		// request would go out.
		while (i < mList.size()) {//判断是否是同一设备
			if (mList.get(i).dMac.equals(bean.dMac)) {
				if(bean.time-mList.get(i).time<20*60*1000){//新数据没差过20分钟
					//未到时间,不提交数据
					LogOut.e(BackgroundService.class.getSimpleName() + "p======>server:未提交数据");
					return;
				}else {
					mList.remove(i);
					break;
				}
			}else {
				long time=bean.time-mList.get(i).time;
				if(time>20*60*1000){//如果是不是同一设备,时间超过了20分钟，移除该数据
					mList.remove(i);
				}else {
					i++;
				}
			}
		}
		LogOut.e(BackgroundService.class.getSimpleName()+"p======>server:提交数据");
		SubMacParser parser = new SubMacParser(this);
		// The record enters mList only in onDataRequestSucceed, so a failed report is retried on
		// the next trigger with no 20-minute wait.
		http(parser);
	}
	private void http(BaseParser parser){
		mHttpRequestUtils=new HttpRequestUtils(this, parser,this);
		mHttpRequestUtils.setLoadType(false);
		mHttpRequestUtils.execute();
	}
	
	/**
	 * 注册广播接收者，监听网络变化
	 */
	private void registerReceiver(){
		IntentFilter mFilter=new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		netWorkReceiver=new NetWorkBroadcastReceiver();
		registerReceiver(netWorkReceiver, mFilter);
	}
	/**
	 * 监听网络变化
	 *
	 */
	private class NetWorkBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				connectivityManager=(ConnectivityManager)
						context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo nowInfo=connectivityManager.getActiveNetworkInfo();
				// This is the NetworkInfo carried by the broadcast, compared below with what
				// ConnectivityManager reports as active now.
				NetworkInfo preInfo=(NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
				if(nowInfo!=null&&nowInfo.isAvailable()){
					String typeName=nowInfo.getTypeName();
					if(WIFI.equals(typeName)){
						LogOut.e(BackgroundService.class.getSimpleName()+"p======>server:"+nowInfo.getState()+"-"+preInfo.getState());
						// The MAC fetch runs only when the two states agree, for example both
						// CONNECTED.
						if(nowInfo.getState()==preInfo.getState()){
							httpGetMac();
						}
					}else{
						LogOut.e(BackgroundService.class.getSimpleName()+"p======>server:数据流量");
					}
				}else{
					LogOut.e(BackgroundService.class.getSimpleName()+"p======>server:关闭网络");
				}
			}
		}
	}
	/*
	 * http请求成功
	 * @see com.library.app.http.HttpRequestListener#onDataRequestSucceed(com.library.app.parser.InterfaceParser)
	 */
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		
		if(parser instanceof SubMacParser){
			LogOut.e(BackgroundService.class.getSimpleName()+"p======>server:"+"SubMacParser---Succeed");
			// An empty dMac is never recorded, so the duplicate check in httpCommitInfo only ever
			// compares real addresses.
			if(!TextUtils.isEmpty(((App) getApplication()).getDmac())){
			mList.add(new SubMacBean(((App) getApplication()).getDmac(), System.currentTimeMillis(), null));}
			
		}
		
	}
	/**
	 * Failures add no record to mList, so the next Wi-Fi event submits again.
	 */
	@Override
	public void onDataRequestError(InterfaceParser parser, ExceptionInfo errorInfo) {
	}
	@Override
	public void onServiceResponseError(InterfaceParser parser, ServerException errorInfo) {
	}
	/*http获取mac回调onSuccess
	 * @see com.library.app.http.HttpRequestListener#onSuccess(com.library.app.parser.InterfaceParser, int, java.lang.String)
	 */
	@Override
	public void onSuccess(InterfaceParser parser, int statusCode, String res) {
		if(parser instanceof GetMacParser){
			GetMacParser macParser=(GetMacParser) parser;
			boolean macFound=macParser.parserMac(res);
			LogOut.e(BackgroundService.class.getSimpleName()+"========>"+res);
			if(macFound){
				// Polling is scheduled each time a MAC is found, before the 20-minute check in
				// httpCommitInfo decides whether to submit.
				PollingUtils.startPollingService(this.getApplicationContext(), 1200, TimeReceiver.class, K.ACTION);
				httpCommitInfo();
			}
		}
	}
	@Override
	public void onFailure(InterfaceParser parser, int statusCode, String res) {
		LogOut.e(BackgroundService.class.getSimpleName()+"=============onFailure");
	}
    //wifi热点广播接收者
    public class WifiBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)){
                // Only networks matching K.KEY_WIFI are returned; the connection check below uses
                // the same key on the current SSID.
                List<ScanResult> results = admin.getScanResult(K.KEY_WIFI);
                WifiInfo info = admin.getConnectionInfo();
                if (info != null && info.getSSID().contains(K.KEY_WIFI)) {
                    isConnecting = false;
                } else {
                    if (results != null && results.size() > 0 && !isConnecting) {//不在连接才去连接
                        // Only the first matching result is tried; isConnecting then blocks
                        // further attempts until a clearing case above or below.
                        admin.connect(results.get(0),BackgroundService.this);
                        isConnecting = true;
                    }
                }
            }else if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)){
                System.out.println("-----------已切换");
                // A connect attempt that failed or never joined ends with the link disconnected.
                NetworkInfo link = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (link != null && link.getState() == NetworkInfo.State.DISCONNECTED) {
                    isConnecting = false;
                }
            }else if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)){
                // Wi-Fi being turned on or off is only logged; the isConnecting flag is left as it
                // is.
                System.out.println("-----------WiFi状态变化");
            }
        }

    }



}
