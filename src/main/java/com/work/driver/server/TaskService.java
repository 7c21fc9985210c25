/*
 * Runs background sync with the server. onCreate asks for device activation when no device session
 * is stored, and it gets the download manager for the current user name. Each start command then
 * requests the ad list, queues reports for download records and uploads stored statistics.
 * Requests go out through http() or httpSubmit() with this service as listener, and replies return
 * to onDataRequestSucceed and the error callbacks, which branch on parser type. Download reports
 * pass through a Handler that delays them by 2000 ms. The ad image downloads separately, and its
 * path is saved in onSuccess.
 */
package com.work.driver.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.library.app.download.DownloadInfo;
import com.library.app.download.DownloadManager;
import com.library.app.download.DownloadService;
import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.http.HttpRequestListener;
import com.library.app.http.HttpRequestUtils;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.library.app.storage.SDCardTools;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.work.driver.bean.ADBean;
import com.work.driver.bean.StatisticsBean;
import com.work.driver.bean.User;
import com.work.driver.http.HttpDownload;
import com.work.driver.parser.ActiveDeviceParser;
import com.work.driver.parser.AdIndexParser;
import com.work.driver.parser.AdListParser;
import com.work.driver.parser.BaseParser;
import com.work.driver.parser.DownloadStatisticsParser;
import com.work.driver.parser.StatisticsParser;
import com.work.driver.parser.TaskSubParser;
import com.work.driver.utils.K;
import com.work.driver.utils.StatisticsUtils;
import com.work.driver.utils.TextUtils;

import java.io.File;
import java.util.List;

public class TaskService extends Service implements HttpRequestListener, HttpDownload.OnDownloadListener {
	private HttpRequestUtils mHttpRequestUtils;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("static-access")
	@Override
	public void onCreate() {
		super.onCreate();
		// The session is checked here and again in activeDeviceHttp, so activation is requested
		// only while no session is stored; onDataRequestSucceed saves the session when the
		// ActiveDeviceParser request succeeds.
		if (TextUtils.isEmpty(User.getDevicesession(this)))
			activeDeviceHttp();
		String userId = User.getName(this);
		// Android runs onCreate before onStartCommand, so downloadManager is set before
		// updateDownInfo reads it.
		downloadManager = DownloadService.getDownloadManager(getApplicationContext(), userId);
		LogOut.e("p======>server:onCreate");
	}

	private DownloadManager downloadManager;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogOut.e("p======>server:onStartCommand");
		// Assigned before updateStatistics uses it, and kept for onDataRequestSucceed, which
		// deletes the uploaded records through it.
		mStatisticsUtils = StatisticsUtils.getSingle(this);
		httpAD();
		updateDownInfo();
		updateStatistics();
		return super.onStartCommand(intent, flags, startId);
	}

	private StatisticsUtils mStatisticsUtils;

	private void updateStatistics() {
		// The list is kept in a field so that, once the StatisticsParser request succeeds, exactly
		// these records are deleted; a null list sends nothing.
		statisticsBeans = mStatisticsUtils.getStatistList();
		if (statisticsBeans != null) {
			Gson gson = new Gson();
			java.lang.reflect.Type type = new TypeToken<List<StatisticsBean>>() {
			}.getType();
			JsonElement element = gson.toJsonTree(statisticsBeans, type);
			// A list serialised with this TypeToken becomes a JSON array, so the body is e.g.
			// "[{...},{...}]"; an empty list still yields "[]" and is sent.
			if (element.isJsonArray()) {
				JsonArray jsonArray = element.getAsJsonArray();
				String content = jsonArray.toString();
				httpUpdateStatistics(content);
			}
		}
	}

	List<StatisticsBean> statisticsBeans;

	private void updateDownInfo() {
		// Each record can queue two messages, both delivered after 2000 ms: what=1 when its
		// download has not yet been reported, and what=2 when its state is SUCCESS but completion
		// has not been reported.
		for (int i = 0; i < downloadManager.getDownloadInfoListCount(); i++) {
			DownloadInfo downloadInfo = downloadManager.getDownloadInfo(i);
			if (!downloadInfo.isUpLoadDown()) {
				Message message = handler.obtainMessage();
				message.obj = downloadInfo;
				message.what = 1;
				handler.sendMessageDelayed(message, 2000);
			}
			if (!downloadInfo.isUpLoadComplete() && downloadInfo.getState() == HttpHandler.State.SUCCESS) {
				Message message = handler.obtainMessage();
				message.obj = downloadInfo;
				message.what = 2;
				handler.sendMessageDelayed(message, 2000);
			}
		}
	}

	private void httpUpdateStatistics(String json) {
		StatisticsParser parser = new StatisticsParser(this, json);
		http(parser);
	}

	/**
	 * The flags are checked again here because repeated start commands can queue the same record
	 * twice within the delay; setting the flag before sending makes any later message for that
	 * record return early.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			DownloadInfo downloadInfo = (DownloadInfo) msg.obj;
			if (1 == msg.what) {
				LogOut.e("p===========提交下载信息>" + downloadInfo);
				if (downloadInfo.isUpLoadDown())
					return;
				downloadInfo.setUpLoadDown(true);
				// The report type is the message code as text: "1" for a started download here,
				// "2" for a finished one below.
				httpSubmit(downloadInfo.getAppId(), msg.what + "");
			} else if (2 == msg.what) {// 下载完成
				if (downloadInfo.isUpLoadComplete())
					return;
				downloadInfo.setUpLoadComplete(true);
				// An arg1 of 0 sends a download report of type "2"; any other value sends a task
				// completion with the record's tag instead.
				if (downloadInfo.getArg1() == 0) {
					LogOut.e("p===========提交下载完成信息>" + downloadInfo);
					httpSubmit(downloadInfo.getAppId(), msg.what + "");
				} else {
					LogOut.e("p===========提交任务完成信息>" + downloadInfo);
					httpTaskSub(downloadInfo.getAppId(), downloadInfo.getTag());
				}
			}
			// Saves the record after its flag changes; the early returns above skip this save.
			downloadManager.saveDownInfo(downloadInfo);
		};
	};

	private void httpSubmit(String appid, String type) {
		DownloadStatisticsParser downloadStatisticsParser = new DownloadStatisticsParser(this, appid, type);
		httpSubmit(downloadStatisticsParser);
	}

	private void httpTaskSub(String appid, String tag) {
		TaskSubParser taskSubParser = new TaskSubParser(this, appid, tag);
		httpSubmit(taskSubParser);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogOut.e("p======>server:onDestroy");
	}

	private void httpAD() {
		String url = K.AdDrvOpen;
		AdListParser parser = new AdListParser(this, url);
		http(parser);
	}

	private void downImage(String imgUrl) {
		if (!TextUtils.isEmpty(imgUrl)) {
			AdIndexParser parser = new AdIndexParser(this, imgUrl);
			HttpDownload download = new HttpDownload(parser);
			download.setOnDownloadListener(this);
			download.download();
		}
	}

	private void activeDeviceHttp() {
		if (TextUtils.isEmpty(User.getDevicesession(this))) {
			ActiveDeviceParser activeDeviceParser = new ActiveDeviceParser(this);
			http(activeDeviceParser);
		}
	}

	private void http(BaseParser parser) {
		// Each request replaces mHttpRequestUtils, so the field holds only the latest one; replies
		// are told apart by their parser type, not by this field.
		mHttpRequestUtils = new HttpRequestUtils(this, parser, this);
		mHttpRequestUtils.setLoadType(false);
		mHttpRequestUtils.execute();
	}

	private void httpSubmit(BaseParser parser) {
		mHttpRequestUtils = new HttpRequestUtils(this, parser, this);
		mHttpRequestUtils.setLoadType(false);
		// Differs from http() only by this request expiry of 1000, which applies to the download
		// and task reports.
		mHttpRequestUtils.setCurrRequestExpiry(1000);
		mHttpRequestUtils.execute();
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof ActiveDeviceParser) {
			ActiveDeviceParser activeDeviceParser = (ActiveDeviceParser) parser;
			// The stored session is what later stops onCreate and activeDeviceHttp from sending
			// activation again.
			User.saveDevicesession(this, activeDeviceParser.devicesession);
		} else if (parser instanceof AdListParser) {
			AdListParser adListParser = (AdListParser) parser;
			User.saveIsShow(this, true);
			List<ADBean> list = adListParser.list;
			// Only the first ad is used: its image is downloaded and its jump link saved. A null
			// or empty list clears the link, deletes the stored image file, clears its path and
			// turns display off.
			if (list != null && list.size() > 0) {
				downImage(list.get(0).imgUrl);
				User.saveImgLink(this, list.get(0).jump);
			} else {
				User.saveImgLink(this, null);
				SDCardTools.delFiel(User.getImgPath(this));
				User.saveImgPath(this, null);
				User.saveIsShow(this, false);
			}
		} else if (parser instanceof DownloadStatisticsParser) {
			LogOut.e("p==============>提交成功");
		} else if (parser instanceof StatisticsParser) {
			// statisticsBeans still holds the list serialised in updateStatistics, unless a later
			// start command has replaced it.
			if (statisticsBeans != null)
				mStatisticsUtils.deleteStatistList(statisticsBeans);
		}
	}

	@Override
	public void onDataRequestError(InterfaceParser parser, ExceptionInfo errorInfo) {
		LogOut.e("p======>server:onDataRequestError:" + errorInfo);
	}

	@Override
	public void onServiceResponseError(InterfaceParser parser, ServerException errorInfo) {
		LogOut.e("p======>server:onServiceResponseError:" + errorInfo);
		// A server error on the ad list clears the ad state as an empty list does, but deletes the
		// file only when a path is stored.
		if (parser instanceof AdListParser) {
			User.saveImgLink(this, null);
			String path = User.getImgPath(this);
			if (!TextUtils.isEmpty(path))
				SDCardTools.delFiel(path);
			User.saveImgPath(this, null);
			User.saveIsShow(this, false);
		}
	}

	private void deleteImage(String path) {
		String lastPath = User.getImgPath(this);
		// Removes the previous image only when its path differs from the new one, so an image
		// downloaded again to the same path is kept.
		if (!TextUtils.isEmpty(lastPath) && !lastPath.equals(path)) {
			File file = new File(lastPath);
			if (file.exists())
				file.delete();
		}
	}

	@Override
	public void onSuccess(String path) {
		// Must run before saveImgPath, because deleteImage reads the old path that the next call
		// overwrites.
		deleteImage(path);
		User.saveImgPath(this, path);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed image download sends device activation again, which does nothing when a device
		// session is already stored.
		activeDeviceHttp();
	}
}
