/*
 * Uploads an image as a multipart POST to a fixed URL and passes the image URL from the server's
 * reply to an OnCompleteListener. Three entry points converge on upload(). A content Uri is
 * resolved to a file path, a path is decoded into a bitmap first, and a Bitmap is serialized
 * directly. Each request carries the user's phone, type "drv" and the application's shared cookie
 * store. The Context must be a BaseActivity whose application is App, because upload() casts it to
 * reach the cookies.
 */
package com.work.driver.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.library.app.instrument.DialogUtil;
import com.library.app.instrument.LogOut;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.work.driver.App;
import com.work.driver.activity.BaseActivity;
import com.work.driver.bean.User;
import com.work.driver.utils.BitmapUtil;
import com.work.driver.utils.PictureUtils;

import java.io.ByteArrayInputStream;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUploadPictrue {

    private Context mContext;
    private DialogUtil dialogUtil;
    private AsyncHttpClient client;

    private OnCompleteListener onCompleteListener;
    private String url;

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public HttpUploadPictrue(Context context, String url) {
        this.mContext = context;
        dialogUtil = new DialogUtil(context);
        this.url = url;
        client = new AsyncHttpClient();
    }

    /**
     * Resolving to a path routes Uri uploads through the same decode step as path uploads.
     */
    public void httpUpload(Uri imageUri) {
        httpUpload(PictureUtils.getRealPath(mContext, imageUri));
    }

    public void httpUpload(String path) {
        compress(path);
    }

    /**
     * Sends the bitmap as given, skipping the decode step that path uploads go through.
     */
    public void httpUpload(Bitmap bitmap) {
        byte[] bitmapBytes = BitmapUtil.BitmapToByteArray(bitmap);
        upload(bitmapBytes);
    }


    private void compress(String path) {
        // Only path and Uri uploads pass through this decode, with the fixed arguments 150 and
        // 200.
        Bitmap bitmap = BitmapUtil.getZoomBitmapFromFile(path,
                150, 200);
        // null when the file is missing or is no image: there is nothing to upload.
        if (bitmap == null) {
            return;
        }
        byte[] bitmapBytes = BitmapUtil.BitmapToByteArray(bitmap);
        upload(bitmapBytes);
    }

    private void upload(byte[] bitmapBytes) {
        // Shown before the request and dismissed in both callbacks below.
        dialogUtil.showLoadingDialog(false);
        RequestParams params = new RequestParams();
        params.put("phone", User.getName(mContext));
        params.put("type", "drv");
        // Sent as a stream part with a generic binary type, so the server receives exactly the
        // bytes from BitmapToByteArray.
        params.put("image", new ByteArrayInputStream(bitmapBytes), "application/octet-stream");

        LogOut.e("上传图片:" + "url:" + url);
        // Reuses the application-wide cookie store, so the upload carries the same session cookies
        // as the requests made through BaseParser.
        client.setCookieStore(((App) ((BaseActivity) mContext).getApplication()).getCookie());
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            @Deprecated
            public void onSuccess(String content) {
                super.onSuccess(content);
                dialogUtil.cancelLoadingDialog();
                LogOut.e("上传图片-Res：" + content);
                // If the reply is not JSON, neither the listener nor the success toast follows.
                parserJson(content);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure only logs and closes the dialog; the listener is not called, so the
                // caller gets no notice.
                super.onFailure(statusCode, headers, responseBody, error);
                LogOut.e("上传图片-error：" + error.getMessage());
                dialogUtil.cancelLoadingDialog();
            }
        });
    }

    private void parserJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString yields an empty string, not null, when "message" is absent, so the
            // listener may receive "".
            String imgUrl = jsonObject.optString("message");
            if (onCompleteListener != null) {
                onCompleteListener.onComplete(imgUrl);
            }
            Toast.makeText(mContext, "上传成功", Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public interface OnCompleteListener {

        public void onComplete(String imgUrl);
    }
}
