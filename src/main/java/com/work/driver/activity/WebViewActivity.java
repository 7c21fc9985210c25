/*
 * Opens the intent's URL in a WebView with JavaScript, zoom and app cache on, and keeps a stack of
 * page titles so back navigation can restore the title bar. The WebChromeClient drives the
 * progress bar and pushes each received title, and the WebViewClient hides the bar on finish, load
 * error or SSL error. Downloads go to another app through ACTION_VIEW. Back steps through the
 * WebView history and pops the title stack, and onDestroy clears the cache and destroys the
 * WebView.
 */
package com.work.driver.activity;

import android.app.AlertDialog;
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
import com.work.driver.utils.K;

import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends BaseActivity {
	private ProgressBar mBar;
	private WebView mWebView;
	private List<String> list;// 保存访问过的页面标题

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
		list = new ArrayList<>();
		Intent i = getIntent();
		String url = i.getStringExtra(K.KEY_URL);
		mWebView.loadUrl(url);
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

	private void initmWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		// 获取焦点
		mWebView.requestFocus();
		mWebView.setWebChromeClient(wcc);
		mWebView.setDownloadListener(dl);
		mWebView.setWebViewClient(wvc);
	}

	private WebViewClient wvc = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlPath) {
			// Returning the default lets links load inside this WebView.
			return super.shouldOverrideUrlLoading(view, urlPath);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			mWebView.clearView();
			mBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// cancel() stops the load on any certificate error, so that page is not shown.
			handler.cancel();
			mBar.setVisibility(View.GONE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			mBar.setVisibility(View.GONE);
		}

	};

	private WebChromeClient wcc = new WebChromeClient() {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Each title is pushed, so the list grows by one per received title and onBackPressed
			// pops it.
			list.add(title);
			setTitle(title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar stays visible while progress is below 100 and is hidden at 100.
			if (newProgress < 100) {
				mBar.setVisibility(View.VISIBLE);// 设置进度是否显示
				mBar.setProgress(newProgress);// 给进度条赋值
			} else {
				mBar.setVisibility(View.GONE);// 加载完毕，进度图消失
			}
		}

		// Returning true tells the WebView this alert was handled here.
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			new AlertDialog.Builder(WebViewActivity.this).setMessage(message).create().show();
			result.confirm();// !!!一定要写
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

			// Returning false leaves prompts to the WebView's default handling.
			return false;
		}
	};

	private DownloadListener dl = new DownloadListener() {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			// The download URL is handed to any app that handles ACTION_VIEW; nothing is saved
			// here.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	};

	/**
	 * After goBack the current title is popped and the previous one shown: titles [A, B] become
	 * [A] and the bar shows A. With one or no titles, remove or get throws and the catch closes
	 * the screen.
	 */
	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			try {
				list.remove(list.size() - 1);
				setTitle(list.get(list.size() - 1));
			} catch (Exception e) {
				finish();
			}

		} else {
			finish();
		}
	}

	/**
	 * clearCache(true) also drops disk files, and it must run before destroy because the WebView
	 * cannot be used afterwards.
	 */
	public void canelWebView() {
		mWebView.clearCache(true);
		mWebView.destroy();
	}
}
