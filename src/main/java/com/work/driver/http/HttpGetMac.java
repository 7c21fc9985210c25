/*
 * Sends a GET to a parser's URL with a 4-second timeout and hands the status and body back through
 * OnGetMacListener. An optional loading dialog and an optional View tie the request to the UI.
 * setView disables the view at once, and either response callback re-enables it and dismisses the
 * dialog. setShowDialog and setView must be called before execute() to affect that request.
 */
package com.work.driver.http;

import android.content.Context;
import android.view.View;

import com.library.app.instrument.DialogUtil;
import com.library.app.parser.InterfaceParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class HttpGetMac {
    private Context mContext;
    private boolean isShowDialog = false;
    private DialogUtil mDialogUtil;
    private OnGetMacListener onGetMacListener;

    private InterfaceParser parser;
    private AsyncHttpClient client;
    /**
     * The view held disabled while a request is pending; it may be null, in which case the
     * enabling steps are skipped.
     */
    private View btn;


    public HttpGetMac(Context mContext, InterfaceParser parser) {
        this.mContext = mContext;
        this.parser = parser;
        client = new AsyncHttpClient();
        mDialogUtil = new DialogUtil(mContext);
    }

    public void setShowDialog(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
    }

    public void setOnGetMacListener(OnGetMacListener onGetMacListener) {
        this.onGetMacListener = onGetMacListener;
    }

    /**
     * Disabling here rather than in execute() means the view stays unusable until a response
     * arrives, or for good if execute() is never called.
     */
    public void setView(View view) {
        this.btn = view;
        setViewEnabled(false);

    }

    /**
     * Both flags are set, so the view neither looks active nor reacts to taps.
     */
    private void setViewEnabled(boolean clickable) {
        if (btn != null) {
            btn.setEnabled(clickable);
            btn.setClickable(clickable);
        }
    }


    public void execute() {
        if (isShowDialog) {
            mDialogUtil.showLoadingDialog(false);
        }
        // In milliseconds, so 4000 means 4 seconds; it is applied again on every execute().
        client.setTimeout(4000);
        client.get(mContext, parser.getUrl(), new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                setViewEnabled(true);
                // Runs even when isShowDialog is false and no dialog was shown.
                mDialogUtil.cancelLoadingDialog();
                if (onGetMacListener != null) {
                    // The response bytes are not decoded on failure, so the listener always gets
                    // null content here.
                    onGetMacListener.onFailure(parser, statusCode, null);
                }
            }

            @Override
            @Deprecated
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                setViewEnabled(true);
                mDialogUtil.cancelLoadingDialog();
                if (onGetMacListener != null) {
                    onGetMacListener.onSuccess(parser, statusCode, content);
                }
            }
        });
    }


    public interface OnGetMacListener {

        public void onSuccess(InterfaceParser parser, int statusCode, String content);

        public void onFailure(InterfaceParser parser, int statusCode, String content);

    }
}
