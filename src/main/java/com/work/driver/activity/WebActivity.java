/*
 * Shows a web page in a WebView, with the title and URL taken from intent extras. Page handling
 * and the progress bar go to a WebViewTools built over the same WebView and ProgressBar, and its
 * canelWebView runs when the activity is destroyed.
 */
package com.work.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.library.app.instrument.WebViewTools;
import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.utils.K;

public class WebActivity extends BaseActivity {

	private ProgressBar pb;

	private WebView wb;

	private WebViewTools webViewTools;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		init();
	}

	private void init() {
		Intent i = getIntent();
		String url = i.getStringExtra(K.KEY_URL);
		String name = i.getStringExtra(K.KEY_NAME);
		setTitle(name);
		setBackAble();
		wb = (WebView) findViewById(R.id.wb);
		pb = (ProgressBar) findViewById(R.id.pb);
		wb.loadUrl(url);
		webViewTools = new WebViewTools(this, wb, pb);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webViewTools.canelWebView();
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser p) {
	}

	@Override
	public void setEvent() {
	}

	@Override
	public void onClickEvent(View v) {
	}

	@Override
	public String getActivityName() {
		return "WebActivity";
	}
}
