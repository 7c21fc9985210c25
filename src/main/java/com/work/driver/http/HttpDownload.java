/*
 * Fetches the file at a parser's URL into the K.PATH directory, naming it by
 * SDCardTools.getFileName of that URL, and reports the local path through an OnDownloadListener.
 * download() first looks for an existing file and, if one is there, reports it at once with no
 * network access. Otherwise it starts an xUtils transfer into a ".tmp" sibling and renames it on
 * success. A listener set after download() misses the immediate report for an existing file.
 * cancel() acts only once download() has started a transfer.
 */
package com.work.driver.http;

import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.library.app.storage.SDCardTools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.work.driver.utils.K;

import java.io.File;

public class HttpDownload {

    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    /**
     * Optional: every callback checks it for null, so with no listener the download still runs but
     * no one is told of the result.
     */
    private OnDownloadListener onDownloadListener;


    private InterfaceParser parser;
    /**
     * Set only when a transfer starts; it stays null when the file was already present, so
     * cancel() then does nothing.
     */
    private HttpHandler<File> handler;

    public HttpDownload(InterfaceParser parser) {
        this.parser = parser;
    }

    public void download() {
        // The same URL always maps to the same local path, which is what makes the reuse check
        // below work across calls.
        File file = new File(K.PATH + SDCardTools.getFileName(parser.getUrl()));
        // already downloaded: reuse the local copy
        if (file.exists()) {
            if (onDownloadListener != null) {
                onDownloadListener.onSuccess(file.toString());
            }
        } else {
            HttpUtils httpUtils = new HttpUtils();
            // The handler is kept so cancel() can stop this transfer.
            // Saved under a temporary name that takes the file's name only once the transfer is
            // whole, so a failed or cancelled download leaves nothing the check above would reuse.
            handler = httpUtils.download(parser.getUrl(), file + ".tmp", false, false,
                    new RequestCallBack<File>() {

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            LogOut.e(getClass()
                                    .getSimpleName() + "图片下载成功");
                            // Moving the ".tmp" file onto the final name is what lets the
                            // existence check find it on the next download() of this URL.
                            responseInfo.result.renameTo(file);
                            if (onDownloadListener != null) {
                                // The path is rebuilt from the URL the same way as the file above,
                                // rather than taken from the renamed result.
                                onDownloadListener.onSuccess(K.PATH
                                        + SDCardTools.getFileName(parser
                                        .getUrl()));
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            LogOut.e(getClass().getSimpleName() + "开始下载");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            super.onLoading(total, current, isUploading);
                            // Logged as total before current, e.g. "5000/1200" for 1200 of 5000
                            // bytes.
                            LogOut.e(getClass().getSimpleName() + "下载进度:" + total
                                    + "/" + current);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            LogOut.e(getClass().getSimpleName() + "图片下载失败");
                            if (onDownloadListener != null) {
                                onDownloadListener.onFailure(error, msg);
                            }
                        }
                    });
        }
    }

    /**
     * Stops the transfer started by the latest download(); with no transfer started this does
     * nothing.
     */
    public void cancel() {
        if (handler != null) {
            handler.cancel();
        }
    }

    public interface OnDownloadListener {
        public void onSuccess(String path);

        public void onFailure(HttpException error, String msg);
    }
}
