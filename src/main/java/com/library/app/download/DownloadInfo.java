package com.library.app.download;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * 下载记录，由 DownloadManager 用 DbUtils 保存（handler 不保存）
 */
public class DownloadInfo {

	private long id;
	private transient HttpHandler<File> handler;
	private HttpHandler.State state = HttpHandler.State.WAITING;
	private String userId;
	private String downloadUrl;
	private String fileName;
	private String fileSavePath;
	private long progress;
	private long fileLength;
	private boolean autoResume;
	private boolean autoRename;
	private String pkg;
	private String icon;
	private String appId;
	/** 0: a download from the app store, 1: a download of a task. */
	private int arg1;
	private String tag;
	/** Whether the start of the download has been reported to the server. */
	private boolean upLoadDown;
	/** Whether the end of the download has been reported to the server. */
	private boolean upLoadComplete;

	/** The running download, null when none runs. */
	public HttpHandler<File> getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	/** Bytes loaded so far. */
	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	/** Size of the file in bytes, 0 or less while unknown. */
	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public int getArg1() {
		return arg1;
	}

	public void setArg1(int arg1) {
		this.arg1 = arg1;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean isUpLoadDown() {
		return upLoadDown;
	}

	public void setUpLoadDown(boolean upLoadDown) {
		this.upLoadDown = upLoadDown;
	}

	public boolean isUpLoadComplete() {
		return upLoadComplete;
	}

	public void setUpLoadComplete(boolean upLoadComplete) {
		this.upLoadComplete = upLoadComplete;
	}
}
