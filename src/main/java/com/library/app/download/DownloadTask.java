/*
 * Binds one URL's download to a caller-supplied listener by reading the DownloadInfo that the
 * DownloadManager from DownloadService holds for that URL, and turning its progress and state into
 * a percentage and a success or failure code. The constructor looks up an existing record and, if
 * its handler carries a DownloadManager.ManagerCallBack, points that at this task's
 * requestCallBack. startDownload creates the record with the same callback. Every callback except
 * onStart ends in refresh, so each progress, success, failure or stop event makes the listener
 * re-read the record. stopDownload, removeDownload and resumeDownload hand that record back to the
 * manager.
 */
package com.library.app.download;

import android.content.Context;

import com.library.app.instrument.LogOut;
import com.library.app.storage.SDCardTools;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;

public class DownloadTask {
    /**
     * Codes that refresh passes to OnDownloadListener.onState: DOWN_SUCCESS for
     * HttpHandler.State.SUCCESS and DOWN_FAILURE for FAILURE.
     */
    public static int DOWN_SUCCESS = 0;
    public static int DOWN_FAILURE = 1;

    private DownloadManager downloadManager;
    private String url;
    private DownloadInfo downloadInfo;

    public DownloadTask(Context context, String url) {

        this.url = url;
        downloadManager = DownloadService.getDownloadManager(context);

        // Finds a download already known for this URL. requestCallBack is already assigned here,
        // because field initializers run before the constructor body. No listener can be set yet,
        // so this refresh only logs.
        downloadInfo = downloadManager.getDownloadInfoByList(url);
        if (downloadInfo != null) {
            initCallback();
            refresh();
        }
    }

    private OnDownloadListener mDownloadListener;

    /**
     * 下载事件接口
     */
    public interface OnDownloadListener {
        void onState(int state);

        void onProgress(int precent);
    }

    public void setOnDownloadListener(OnDownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
    }

    /**
     * 初始化DownLoadInfo的callback
     */
    private void initCallback() {
        HttpHandler<File> handler = downloadInfo.getHandler();
        // A record without a handler has nothing to rewire.
        if (handler == null) return;
        RequestCallBack<File> callback = handler.getRequestCallBack();
        // Only a ManagerCallBack is redirected; any other callback type leaves this task
        // unattached to the running transfer.
        if (callback instanceof DownloadManager.ManagerCallBack) {
            DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callback;
            managerCallBack.setBaseCallBack(requestCallBack);
        }
    }


    //把当前进度和状态通知给监听器
    private void refresh() {
        if (downloadInfo != null) {
            LogOut.e("************Progress = " + downloadInfo.getProgress() + "/" + downloadInfo.getFileLength());
            // The percentage uses whole-number division: 512 of 2048 bytes gives 51200 / 2048 =
            // 25. A length of zero or less reports 0 instead of dividing by it.
            if (downloadInfo.getFileLength() > 0) {
                int precent = (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength());
                if (mDownloadListener != null) mDownloadListener.onProgress(precent);
            } else {
                if (mDownloadListener != null) mDownloadListener.onProgress(0);
            }
            HttpHandler.State state = downloadInfo.getState();
            // Only SUCCESS and FAILURE produce onState; every other state reports progress alone.
            switch (state) {
                case SUCCESS:
                    if (mDownloadListener != null) mDownloadListener.onState(DOWN_SUCCESS);
                    break;
                case FAILURE:
                    if (mDownloadListener != null) mDownloadListener.onState(DOWN_FAILURE);
                    break;

            }

        }
    }

    //开始下载
    public void startDownload() {
        // The file is saved under SDCardTools.SD_PATH with the name derived from the URL, so two
        // URLs that give the same name share a target path.
        String target = SDCardTools.SD_PATH + SDCardTools.getFileName(url);
        LogOut.e("*************" + target);
        try {
            downloadManager.addNewDownload(url,
                    SDCardTools.getFileName(url),
                    target,
                    true,
                    false,
                    requestCallBack);
            // Re-reads the record the manager just created so that stop, remove and resume act on
            // it. On DbException the earlier value, possibly null, is kept.
            downloadInfo = downloadManager.getDownloadInfoByList(url);
        } catch (DbException e1) {
            LogUtils.e(e1.getMessage(), e1);
        }
    }

    //停止下载
    public void stopDownload() {
        // The record passed is whatever the constructor or startDownload last found. A DbException
        // is printed and not rethrown.
        if (downloadManager != null)
            try {
                downloadManager.stopDownload(downloadInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
    }

    //取消下载
    public void removeDownload() {
        if (downloadManager != null)
            try {
                downloadManager.removeDownload(downloadInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
    }

    //继续下载
    public void resumeDownload() {
        if (downloadManager != null)
            try {
                downloadManager.resumeDownload(downloadInfo, requestCallBack);
            } catch (DbException e) {
                e.printStackTrace();
            }
    }

    /**
     * Teardown stops the transfer rather than removing its record.
     */
    public void onDestroy() {
        stopDownload();
    }


    /**
     * Ignores the byte counts it receives and re-reads downloadInfo through refresh, so the
     * listener's numbers always come from the record.
     */
    private RequestCallBack<File> requestCallBack = new RequestCallBack<File>() {
        private void refreshListItem() {
            refresh();
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            refreshListItem();
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            refreshListItem();
        }


        @Override
        public void onFailure(HttpException error, String msg) {
            refreshListItem();
        }

        @Override
        public void onStopped() {
            refreshListItem();
        }
    };

}
