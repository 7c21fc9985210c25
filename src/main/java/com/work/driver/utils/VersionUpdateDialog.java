/*
 * Downloads a new APK inside a non-cancelable dialog and lets the user install, resume or restart
 * it. Callers set apkUrl and then call showVersionUpdate, which builds the dialog, wires the three
 * controls and starts the download at once. The xUtils download callback updates the progress bar
 * and size text, and on cancel, failure or success posts 0, -1 or 1 to resultHandler. That handler
 * shows the hidden controls again and stores the code as the install button's tag, which onClick
 * reads to choose between resuming and installing the file at path.
 */
package com.work.driver.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.app.storage.SDCardTools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.work.driver.R;
import com.work.driver.bean.User;

import java.io.File;

@SuppressLint("ValidFragment")
public class VersionUpdateDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog dialog;

    private ProgressBar pbVersion;
    private TextView tvFileSize, tvProgress, tvInstall, tvRestart;
    private View vLine;
    private ImageView imgClose;

    private String apkUrl;
    private HttpHandler<File> handler;

    /**
     * Set only by startDownApk and read by the install action, so it names the file of the most
     * recent download.
     */
    private String path;

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public VersionUpdateDialog(Context mContext) {
        super();
        this.mContext = mContext;
    }

    @SuppressLint("NewApi")
    public void showVersionUpdate() {
        dialog = new Dialog(mContext, R.style.Custom_Dialog);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_version_update, null);

        pbVersion = (ProgressBar) v.findViewById(R.id.pbVersion);
        tvFileSize = (TextView) v.findViewById(R.id.tvFileSize);
        tvProgress = (TextView) v.findViewById(R.id.tvProgress);
        tvInstall = (TextView) v.findViewById(R.id.tvInstall);
        vLine = v.findViewById(R.id.vLine);
        imgClose = (ImageView) v.findViewById(R.id.imgClose);
        tvRestart = (TextView) v.findViewById(R.id.tvRestart);

        tvInstall.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        tvRestart.setOnClickListener(this);

        dialog.setContentView(v);
        dialog.setCancelable(false);
        dialog.show();

        startDownApk();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                if (dialog != null && dialog.isShowing()) {
                    handler.cancel(true);
                    dialog.cancel();
                }
                break;

            case R.id.tvInstall:
                // The tag is the code stored by resultHandler: -1 after a failure, 0 after a
                // cancel, 1 after success.
                int state = (Integer) tvInstall.getTag();
                if (state == -1 || state == 0) {
                    // 重试 or 继续
                    handler.resume();
                } else {
                    new PhoneUtils().installAPK(path, mContext);
                }
                break;
            case R.id.tvRestart:
                startDownApk();
                break;
        }
    }

    private void startDownApk() {
        // A missing URL stops here with an exception, before any request is made or file touched.
        if (android.text.TextUtils.isEmpty(apkUrl)) {
            throw new NullPointerException("AppUpdate ApkUrl is Null!");
        }

        HttpUtils httpUtils = new HttpUtils();

        // Saves under K.PATH in a folder named after the logged-in user, using the file name
        // SDCardTools derives from the URL.
        path = K.PATH + User.getName(mContext)
                + File.separator
                + SDCardTools.getFileName(apkUrl);
        File file = new File(path);
        // Any earlier copy is removed so the new download starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        // In xUtils the two flags are autoResume=false and autoRename=true, so each startDownApk
        // call fetches the whole file again.
        handler = httpUtils.download(apkUrl, path, false, true, new RequestCallBack<File>() {

            @Override
            public void onStart() {
                super.onStart();
                tvInstall.setVisibility(View.INVISIBLE);
                tvRestart.setVisibility(View.INVISIBLE);
                vLine.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                if (total > 0) {
                    // Multiplies before dividing in long arithmetic, so 3,145,728 of 10,485,760
                    // bytes gives 314,572,800 / 10,485,760 = 30 percent; an unknown length (total
                    // 0 or less) only resets the bar.
                    int progress = (int) (current * 100 / total);
                    pbVersion.setProgress(progress);
                    tvProgress.setText(mContext.getString(R.string.UpdateProgress, progress)
                            + "%");
                } else {
                    pbVersion.setProgress(0);
                }

                tvFileSize.setText(mContext.getString(R.string.UpdateFileSize,
                        calByteToMb(total))
                        + "Mb");
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                resultHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                resultHandler.sendEmptyMessage(-1);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                resultHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Created by the no-argument Handler constructor while the object is built, so it binds to
     * that thread's Looper; building the dialog on the main thread makes these view updates run
     * there.
     */
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tvInstall.setVisibility(View.VISIBLE);
            tvRestart.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            switch (msg.what) {
                case -1:
                    tvInstall.setTag(-1);
                    tvInstall.setText("重试");
                    break;
                case 0:
                    tvInstall.setTag(0);
                    tvInstall.setText("继续");
                    break;
                case 1:
                    tvInstall.setTag(1);
                    tvInstall.setText("安装更新");
                    break;
                default:
                    break;
            }
        }
    };

    private String calByteToMb(long total) {
        // Divides by 1,048,576, so 10,485,760 bytes gives "10.0"; String.format uses the default
        // locale, which may print a comma as the decimal mark.
        float sizeMb = total / (1024f * 1024f);
        return String.format("%.1f", sizeMb);
    }
}
