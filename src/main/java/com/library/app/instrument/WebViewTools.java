/*
 * Sets up a WebView for a screen: JavaScript and DOM storage on, pages fitted to the width, a
 * progress bar, an optional title view, tel: links turned into a dial dialog, and file inputs
 * answered by a chooser. The chooser needs a fragment set through setStartActivityForResultHandle,
 * and that fragment's onActivityResult must call this class's onActivityResult, which hands the
 * picked files back to the page. canelWebView ends the WebView's life.
 */
package com.library.app.instrument;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * WebView 设置：进度条、标题、拨号链接、网页选择文件
 */
public class WebViewTools {

	/** Request code of the file chooser started for an &lt;input type=file&gt;. */
	private static final int REQUEST_FILE = 0x1001;

	private Context mContext;
	private WebView mWebView;
	private ProgressBar mBar;
	private TextView mTitle;
	private Fragment mFragment;
	private ValueCallback<Uri[]> mFileCallback;

	@SuppressLint("SetJavaScriptEnabled")
	public WebViewTools(Context context, WebView webView, ProgressBar bar) {
		mContext = context;
		mWebView = webView;
		mBar = bar;
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (mBar == null) {
					return;
				}
				// The bar hides from 90 on, not at 100, so it goes away while the page is nearly
				// loaded; 45 shows the bar at 45, and 92 hides it.
				if (newProgress < 90) {
					mBar.setVisibility(View.VISIBLE);
					mBar.setProgress(newProgress);
				} else {
					mBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (mTitle != null) {
					mTitle.setText(title);
				}
			}

			@Override
			public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
					FileChooserParams params) {
				// Without a fragment nothing can start the chooser, so false is returned and the
				// callback is not kept.
				if (mFragment == null) {
					return false;
				}
				// A request still pending gets null first, so the page's earlier input is told it
				// ended before the new callback replaces it.
				if (mFileCallback != null) {
					mFileCallback.onReceiveValue(null);
				}
				mFileCallback = callback;
				mFragment.startActivityForResult(params.createIntent(), REQUEST_FILE);
				return true;
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A tel: link opens the call dialog with the number after the 4-character prefix
				// and is not loaded. Every other URL loads in the WebView as usual.
				if (url.startsWith("tel:")) {
					Common.showCall(mContext, url.substring(4));
					return true;
				}
				return false;
			}
		});
	}

	/** The page title is shown in this view. */
	public void setView(TextView title) {
		mTitle = title;
	}

	/** The fragment that starts the file chooser and forwards its result to onActivityResult. */
	public void setStartActivityForResultHandle(Fragment fragment) {
		mFragment = fragment;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored. After the parsed result is passed on, the callback is
		// cleared, so a later chooser starts fresh.
		if (requestCode == REQUEST_FILE && mFileCallback != null) {
			mFileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
			mFileCallback = null;
		}
	}

	public void loadUrl(String url) {
		mWebView.loadUrl(url);
	}

	public WebView getWebView() {
		return mWebView;
	}

	/** Clears the cache and destroys the WebView; call it once, when the screen is destroyed. */
	public void canelWebView() {
		mWebView.clearCache(true);
		mWebView.destroy();
	}
}
