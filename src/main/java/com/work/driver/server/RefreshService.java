/*
 * Runs as a started Android service that fetches and stores a device session when none is saved.
 * Each start creates fresh HTTP settings; with an empty saved session it sends an activation
 * request without a dialog, otherwise it stops at once. The request's success callback saves the
 * returned session and stops the service, and either error callback just stops it. A static helper
 * reports whether this service is currently running.
 */
package com.work.driver.server;

import java.util.List;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.http.HttpRequestListener;
import com.library.app.http.HttpRequestUtils;
import com.library.app.http.HttpSetting;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.work.driver.bean.User;
import com.work.driver.parser.ActiveDeviceParser;
import com.work.driver.parser.BaseParser;
import com.work.driver.utils.TextUtils;

public class RefreshService extends Service implements
		HttpRequestListener {
	
	private HttpRequestUtils mHttpRequestUtils;
	private HttpSetting httpSetting;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service only runs through start
		// requests.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogOut.e("p======>server:onCreate");
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogOut.e("p======>server:onStartCommand");
		// Must be set before activeDeviceHttp, because http passes this object to the request.
		httpSetting = new HttpSetting();
		
		if (TextUtils.isEmpty(User.getDevicesession(this))) {
			activeDeviceHttp();
		}else{
			stopSelf();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogOut.e("p======>server:onDestroy");
	}
	
	
	private void activeDeviceHttp() {
		ActiveDeviceParser parser = new ActiveDeviceParser(RefreshService.this);
		http(parser);
	}


	private void http(BaseParser parser) {
		// The service itself is the listener, so the request's result arrives in the callbacks
		// below.
		mHttpRequestUtils = new HttpRequestUtils(RefreshService.this, parser,
				httpSetting, this);
		mHttpRequestUtils.setShowDialog(false);
		mHttpRequestUtils.execute();
	}

	public static boolean checkServiceStatus(Context context) {
		ActivityManager myManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager
				.getRunningServices(Integer.MAX_VALUE);
		// Returns true on the first running service whose fully qualified class name equals this
		// class's name.
		for (int i = 0; i < runningService.size(); i++) {
			if (RefreshService.class.getName().equals(
					runningService.get(i).service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser resultInfo) {
		// Results from any other parser leave the service running.
		if (resultInfo instanceof ActiveDeviceParser) {
			ActiveDeviceParser parser = (ActiveDeviceParser) resultInfo;
			
			User.saveDevicesession(RefreshService.this, parser.devicesession);
			
			stopSelf();
		}
	}

	@Override
	public void onDataRequestError(ExceptionInfo errorInfo) {
		LogOut.e("p======>server:onDataRequestError:"+errorInfo);
		// Nothing is saved on error, so the next start still sees an empty session and requests
		// again.
		stopSelf();
	}

	@Override
	public void onServiceResponseError(ServerException errorInfo) {
		LogOut.e("p======>server:onServiceResponseError:"+errorInfo);
		stopSelf();
	}

	
}
