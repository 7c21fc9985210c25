/*
 * Wraps one xUtils HttpUtils download. The constructor derives a file name from the URL, setters
 * adjust the URL, name, directory and resume flag, and excute starts the transfer and keeps its
 * handler for stop and cancel.
 */
package com.library.app.http;

import android.content.Context;

import com.library.app.storage.SDCardTools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 联网下载工具类
 * 此工具类一次只进行一个下载任务
 */
public class HttpDownloadUtils {

    /**
     * url:需要下载的URL
     * filePath:文件保存的目录
     * fileName:文件名
     * autoResume:是否断点下载
     */
    private Context mContext;
    private String url;
    private String fileName;
    private boolean autoResume = false;
    private String filePath = SDCardTools.SD_PATH;
    private HttpUtils httpUtils;
    private HttpHandler<File> mHandler;
    public HttpDownloadUtils(Context context, String url) {
        mContext = context;
        this.url = url;
        // The name is taken from the URL only here; a later setUrl does not change it.
        fileName = SDCardTools.getFileName(url);
        httpUtils = new HttpUtils(context);
    }

    public void setFileName(String name){
        this.fileName = name;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setFileUrl(String filePath) {
        this.filePath = filePath;
    }

    public void excute(RequestCallBack<File> requestCallBack) {
        mHandler = httpUtils
                .download(url,
                        filePath+fileName,
                        autoResume, true, requestCallBack);
    }

    public void stop() {
        if(mHandler!=null)
            mHandler.stop();
    }

    public void cancel() {
        if(mHandler!=null)
            mHandler.cancel(true);
    }

    public void continueTask() {
        if(mHandler != null)
            mHandler.isStopped();
    }
}
