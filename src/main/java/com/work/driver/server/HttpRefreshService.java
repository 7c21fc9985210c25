/*
 * Started service that checks the device's MAC once per start and then reports to the server.
 * HttpGetMac fetches a response, and GetMacParser.parserMac decides whether it holds a MAC. If it
 * does, a RefreshParser request is sent; if not, a SuberrParser request reports the current SSID.
 * When the MAC fetch fails, the App's dmac and pmac are cleared. Every terminal outcome of these
 * requests calls stopSelf(), so the service lives only as long as one round. Binding is not
 * supported, since onBind returns null.
 */
package com.work.driver.server;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.IBinder;

import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.http.HttpRequestListener;
import com.library.app.http.HttpRequestUtils;
import com.library.app.instrument.DateTools;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.work.driver.App;
import com.work.driver.http.HttpGetMac;
import com.work.driver.parser.BaseParser;
import com.work.driver.parser.GetMacParser;
import com.work.driver.parser.RefreshParser;
import com.work.driver.parser.SuberrParser;
import com.work.driver.utils.WifiAdmin;

import java.util.Date;

/**
 *wifi 服务
 */
public class HttpRefreshService extends Service implements HttpRequestListener,HttpGetMac.OnGetMacListener{

	private HttpRequestUtils mHttpRequestUtils;
	private WifiAdmin  wifiAdmin;
	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}

	@Override
	public void onCreate() {
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The WifiAdmin is needed later by httpCommitError, which runs only after the MAC fetch
		// answers.
		wifiAdmin=WifiAdmin.getInstance(this);
		httpGetMac();
		LogOut.e(getClass().getSimpleName()+"============time:"+DateTools.format_yyyyMMdd_HHmmss(new Date()));
		return super.onStartCommand(intent, flags, startId);
	}
	//刷新
	private void httpRefresh(){
		
		RefreshParser parser=new RefreshParser(this);
		http(parser);
		
	}
	//将错误信息提交服务器
	private void httpCommitError(){
		WifiInfo info=wifiAdmin.getConnectionInfo();
		String wifissid=null;
		if(info!=null){
			// getSSID() can return the name wrapped in double quotes, so they are stripped here.
			// wifissid stays null when there is no connection info, and SuberrParser receives that
			// null.
			wifissid=info.getSSID().replace("\"", "");
		}
		SuberrParser parser=new SuberrParser(this,wifissid);
		http(parser);
	}
	
	
	//http获取mac
		private void httpGetMac(){
			GetMacParser parser=new GetMacParser(this);
			HttpGetMac httpGetMac=new HttpGetMac(this,parser);
			httpGetMac.setOnGetMacListener(this);
			httpGetMac.execute();
		}
	private void http(BaseParser parser){
		mHttpRequestUtils=new HttpRequestUtils(this, parser,this);
		mHttpRequestUtils.setLoadType(false);
		mHttpRequestUtils.execute();
	}
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if(parser instanceof RefreshParser){
			LogOut.e(getClass().getSimpleName()+"=====>刷新成功");
		}else if(parser instanceof SuberrParser){
			LogOut.e(getClass().getSimpleName()+"=====>提交错误信息成功");
		}
		
		// The refresh or the error report ends the work of this start, whatever its outcome.
		stopSelf();
	}
	@Override
	public void onDataRequestError(InterfaceParser parser, ExceptionInfo errorInfo) {
		LogOut.e(getClass().getSimpleName()+"=====>onDataRequestError");
		// stopSelf() with no start id stops the service even if another start command arrived in
		// the meantime.
		stopSelf();
	}

	@Override
	public void onServiceResponseError(InterfaceParser parser, ServerException errorInfo) {
		LogOut.e(getClass().getSimpleName()+"=====>onServiceResponseError");
		stopSelf();
	}
	@Override
	public void onSuccess(InterfaceParser parser, int statusCode, String res) {
		// Only the MAC fetch reaches this callback; the refresh and error-report requests finish
		// in onDataRequestSucceed or in the error callbacks.
		if(parser instanceof GetMacParser){
			GetMacParser macParser=(GetMacParser) parser;
			boolean macFound=macParser.parserMac(res);
			if(macFound){	
				httpRefresh();
				LogOut.e(getClass().getSimpleName()+"=====>刷新数据");
			}else{
				httpCommitError();
				LogOut.e(getClass().getSimpleName()+"=====>提交错误信息");
			}
		}
	}

	@Override
	public void onFailure(InterfaceParser parser, int statusCode, String res) {
		LogOut.e(getClass().getSimpleName()+"======>server:onFailure"+res);
		((App) getApplication()).setDmac(null);
		((App) getApplication()).setPmac(null);
		stopSelf();
	}
	
}
