package com.library.app.download;

import android.content.Context;

import com.library.app.instrument.LogOut;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理：一个用户的下载列表，保存在数据库中（DbUtils）。
 * Every download runs with a ManagerCallBack, which keeps the record's state and progress up to
 * date, saves it, and passes each event on to the callback the screen gives.
 */
public class DownloadManager {

	private List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();
	private DbUtils db;
	private HttpUtils http = new HttpUtils();

	/** Loads the user's records; one that was running when the app ended counts as paused. */
	DownloadManager(Context context, String userId) {
		db = DbUtils.create(context);
		try {
			for (DownloadInfo info : db.findAll(DownloadInfo.class)) {
				if (userId == null ? info.getUserId() == null : userId.equals(info.getUserId())) {
					HttpHandler.State state = info.getState();
					if (state == HttpHandler.State.WAITING || state == HttpHandler.State.STARTED
							|| state == HttpHandler.State.LOADING) {
						info.setState(HttpHandler.State.CANCELLED);
					}
					downloadInfoList.add(info);
				}
			}
		} catch (DbException e) {
			LogOut.e(e.getMessage());
		}
	}

	public int getDownloadInfoListCount() {
		return downloadInfoList.size();
	}

	public DownloadInfo getDownloadInfo(int index) {
		return downloadInfoList.get(index);
	}

	/** The record of the download URL, null when there is none. */
	public DownloadInfo getDownloadInfoByList(String downloadUrl) {
		for (DownloadInfo info : downloadInfoList) {
			if (info.getDownloadUrl() != null && info.getDownloadUrl().equals(downloadUrl)) {
				return info;
			}
		}
		return null;
	}

	public void addNewDownload(String url, String fileName, String target, boolean autoResume,
			boolean autoRename, RequestCallBack<File> callback) throws DbException {
		addNewDownload(new DownloadInfo(), url, fileName, target, autoResume, autoRename, callback);
	}

	public void addNewDownload(String userId, String url, String fileName, String target,
			boolean autoResume, boolean autoRename, String pkg, String icon, String appId,
			RequestCallBack<File> callback) throws DbException {
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setUserId(userId);
		downloadInfo.setPkg(pkg);
		downloadInfo.setIcon(icon);
		downloadInfo.setAppId(appId);
		addNewDownload(downloadInfo, url, fileName, target, autoResume, autoRename, callback);
	}

	/** Adds the record (it may carry more fields already) to the list and starts it. */
	public void addNewDownload(DownloadInfo downloadInfo, String url, String fileName,
			String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callback)
			throws DbException {
		downloadInfo.setDownloadUrl(url);
		downloadInfo.setFileName(fileName);
		downloadInfo.setFileSavePath(target);
		downloadInfo.setAutoResume(autoResume);
		downloadInfo.setAutoRename(autoRename);
		resumeDownload(downloadInfo, callback);
		downloadInfoList.add(downloadInfo);
	}

	/** Starts the download of the record again (a new handler), from where the file ends if autoResume. */
	public void resumeDownload(DownloadInfo downloadInfo, RequestCallBack<File> callback)
			throws DbException {
		downloadInfo.setState(HttpHandler.State.WAITING);
		db.saveOrUpdate(downloadInfo);
		downloadInfo.setHandler(http.download(downloadInfo.getDownloadUrl(),
				downloadInfo.getFileSavePath(), downloadInfo.isAutoResume(),
				downloadInfo.isAutoRename(), new ManagerCallBack(downloadInfo, callback)));
	}

	/** Pauses the download; the record shows CANCELLED at once. */
	public void stopDownload(DownloadInfo downloadInfo) throws DbException {
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null) {
			handler.cancel();
		}
		downloadInfo.setState(HttpHandler.State.CANCELLED);
		db.saveOrUpdate(downloadInfo);
	}

	/** Stops the download and forgets the record; the file stays. null does nothing. */
	public void removeDownload(DownloadInfo downloadInfo) throws DbException {
		if (downloadInfo == null) {
			return;
		}
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null) {
			handler.cancel();
		}
		downloadInfoList.remove(downloadInfo);
		db.delete(downloadInfo);
	}

	/** Saves every record with the state of its running download. */
	public void backupDownloadInfoList() throws DbException {
		for (DownloadInfo info : downloadInfoList) {
			HttpHandler<File> handler = info.getHandler();
			if (handler != null) {
				info.setState(handler.getState());
			}
			db.saveOrUpdate(info);
		}
	}

	public void saveDownInfo(DownloadInfo downloadInfo) {
		try {
			db.saveOrUpdate(downloadInfo);
		} catch (DbException e) {
			LogOut.e(e.getMessage());
		}
	}

	/**
	 * Callback of every download: updates and saves the record, then calls the base callback
	 * (which a screen may replace while the download runs, or leave null).
	 */
	public class ManagerCallBack extends RequestCallBack<File> {

		private DownloadInfo downloadInfo;
		private RequestCallBack<File> baseCallBack;

		private ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
			this.downloadInfo = downloadInfo;
			this.baseCallBack = baseCallBack;
		}

		public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
			this.baseCallBack = baseCallBack;
		}

		/** The base callback reads the tag, so it gets it too. */
		@Override
		public void setUserTag(Object userTag) {
			super.setUserTag(userTag);
			if (baseCallBack != null) {
				baseCallBack.setUserTag(userTag);
			}
		}

		private void update(HttpHandler.State state) {
			downloadInfo.setState(state);
			saveDownInfo(downloadInfo);
		}

		@Override
		public void onStart() {
			update(HttpHandler.State.STARTED);
			if (baseCallBack != null) {
				baseCallBack.onStart();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			downloadInfo.setFileLength(total);
			downloadInfo.setProgress(current);
			update(HttpHandler.State.LOADING);
			if (baseCallBack != null) {
				baseCallBack.onLoading(total, current, isUploading);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			// The file may have been renamed (autoRename).
			if (responseInfo.result != null) {
				downloadInfo.setFileSavePath(responseInfo.result.getAbsolutePath());
			}
			update(HttpHandler.State.SUCCESS);
			if (baseCallBack != null) {
				baseCallBack.onSuccess(responseInfo);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			update(HttpHandler.State.FAILURE);
			if (baseCallBack != null) {
				baseCallBack.onFailure(error, msg);
			}
		}

		@Override
		public void onCancelled() {
			update(HttpHandler.State.CANCELLED);
			if (baseCallBack != null) {
				baseCallBack.onCancelled();
			}
		}
	}
}
