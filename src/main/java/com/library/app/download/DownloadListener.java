/*
 * Callbacks for a download to refresh state and update progress.
 */
package com.library.app.download;

/**
 * 软件下载接口
 * 
 */
public interface DownloadListener {

	public void refresh();

	/**
	 * 更新进度条
	 */
	public void updateProgress();

}
