/*
 * Bridges a WebView page to the app's download manager: the page calls download, which checks
 * whether the URL is already known, then queues, resumes or only reports it, and finally swaps the
 * current fragment for the download manager screen. The user id is read once at construction and
 * selects that user's DownloadManager, so an existing instance keeps the user it was built for.
 * Only download carries @JavascriptInterface, so it is the sole method the page can reach on API
 * 17 and later.
 */
package com.work.driver.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.library.app.download.DownloadInfo;
import com.library.app.download.DownloadManager;
import com.library.app.download.DownloadService;
import com.library.app.storage.SDCardTools;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.fragment.appStore.DownManageFragment;

public class WebAppInterface {
    DownloadManager downloadManager;
    Context mContext;
    BaseFragment mBaseFragment;
    String userId;

    public WebAppInterface(Context c, BaseFragment bf) {
        mContext = c;
        mBaseFragment = bf;
        userId = User.getName(c);
        downloadManager = DownloadService.getDownloadManager(c, userId);

    }

    @JavascriptInterface
    public void download(String downloadUrl, String pkgName, String imgUrl, String appId, String tag_ad) {
        dealRepeat(downloadUrl, pkgName, imgUrl, appId, tag_ad);
    }

    public void addNewDownload(String downloadUrl, String pkgName, String imgUrl, String appId, String tag_ad) {
        // The file name is the text after the last "/", so ".../b/app.apk" gives "app.apk" and the
        // save path becomes K.PATH + current millis + "app.apk"; a URL with no "/" keeps the whole
        // string.
        String saveFilePath = K.PATH + System.currentTimeMillis() + downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUserId(userId);
        downloadInfo.setDownloadUrl(downloadUrl);
        downloadInfo.setAutoRename(true);
        downloadInfo.setAutoResume(false);
        downloadInfo.setFileName(downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length()));
        downloadInfo.setFileSavePath(saveFilePath);
        downloadInfo.setPkg(pkgName);
        downloadInfo.setIcon(imgUrl);
        downloadInfo.setAppId(appId);
        downloadInfo.setArg1(1);
        downloadInfo.setTag(tag_ad);
        downloadInfo.setUpLoadDown(true);
        downloadInfo.setUpLoadComplete(false);
        try {
            downloadManager.addNewDownload(downloadInfo, downloadUrl, downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length()),
                    saveFilePath, true, false, null);
            // Shown only when adding succeeded; a DbException skips it and is only printed.
            Toast.makeText(mContext, "已添加到下载序列", Toast.LENGTH_SHORT).show();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void dealRepeat(String downloadUrl, String pkgName, String imgUrl, String appId, String tag_ad) {
        DownloadInfo downloadInfo = downloadManager.getDownloadInfoByList(downloadUrl);
        if (downloadInfo != null) {
            // Waiting or running downloads get a toast only; a failed one has its file and record
            // removed and is queued afresh; a cancelled one is resumed; any other state, such as a
            // finished one, changes nothing.
            switch (downloadInfo.getState()) {
                case WAITING:
                    Toast.makeText(mContext, mContext.getString(R.string.tip_down_waiting), Toast.LENGTH_SHORT).show();
                    break;
                case STARTED:
                case LOADING:
                    Toast.makeText(mContext, mContext.getString(R.string.tip_down_ing), Toast.LENGTH_SHORT).show();
                    break;
                case FAILURE:
                    SDCardTools.delFiel(downloadInfo.getFileSavePath());
                    try {
                        downloadManager.removeDownload(downloadInfo);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    addNewDownload(downloadUrl, pkgName, imgUrl, appId, tag_ad);
                    break;
                case CANCELLED:
                    try {
                        downloadManager.resumeDownload(downloadInfo, null);
                    } catch (DbException e) {
                        LogUtils.e(e.getMessage(), e);
                    }
                    break;
                default:
                    break;
            }
        } else {
            addNewDownload(downloadUrl, pkgName, imgUrl, appId, tag_ad);
        }
        // Runs on every path, including the toast-only ones, so the page is always closed and the
        // download list opened.
        downloadFinish();
    }

    private void downloadFinish() {
        mBaseFragment.popFragment();
        mBaseFragment.replaceFragment(new DownManageFragment(), null, R.id.other_container, true);
    }
}
