/*
 * Full-screen web page for the link returned by User.getImgLink. init loads the link and installs
 * three handlers. wvc hides the progress bar when a page finishes or fails to load, including SSL
 * errors. wcc drives the bar, copies the page title to the screen title and shows JavaScript
 * alerts. dl hands downloads to another app. onDestroy clears the cache and destroys the WebView.
 */
package com.work.driver.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.work.driver.R;
import com.work.driver.bean.User;

public class OpenAdActivity extends BaseActivity {

    private WebView mWebView;
    private ProgressBar mBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        init();
    }

    private void init() {
        setBackAble();
        mWebView = (WebView) findViewById(R.id.wb);
        mBar = (ProgressBar) findViewById(R.id.pb);
        mWebView.loadUrl(User.getImgLink(this));
        initmWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        canelWebView();
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void onClickEvent(View v) {

    }

    /**
     * WebViewClient
     */
    private WebViewClient wvc = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlPath) {
            // The default returns false, so the WebView loads every followed link itself instead
            // of handing it to another app.
            return super.shouldOverrideUrlLoading(view, urlPath);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Blanks the failed page and hides the bar.
            mWebView.clearView();
            mBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling refuses to load a page whose certificate check failed, so the load stops
            // there.
            handler.cancel();
            mBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mBar.setVisibility(View.GONE);
        }
    };

    /**
     * WebChromeClient
     */
    private WebChromeClient wcc = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // init sets no fixed title, so the screen title is whatever the page reports.
            OpenAdActivity.this.setTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Example: a progress of 40 shows the bar at 40; a progress of 100 hides it.
            if (newProgress < 100) {
                mBar.setVisibility(View.VISIBLE);
                mBar.setProgress(newProgress);
            } else {
                mBar.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(OpenAdActivity.this)
                    .setMessage(message);
            // The alert is confirmed right away rather than when the dialog closes, so the page's
            // script continues while the dialog is still on screen.
            builder.create().show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            // Returning false leaves prompt dialogs to the WebView's default handling.
            return false;
        }
    };


    private DownloadListener dl = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // Downloads are handed to another app via ACTION_VIEW. If no app handles the URL,
            // the download is dropped.
            Intent mintent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(mintent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    private void initmWebView() {
        // JavaScript is enabled for the loaded page, and zoom is available through the built-in
        // controls.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.requestFocus();
        mWebView.setWebChromeClient(wcc);
        mWebView.setDownloadListener(dl);
        mWebView.setWebViewClient(wvc);
    }

    public void canelWebView() {
        // After destroy the WebView must not be used again; canelWebView is called from onDestroy.
        mWebView.clearCache(true);
        mWebView.destroy();
    }

}
