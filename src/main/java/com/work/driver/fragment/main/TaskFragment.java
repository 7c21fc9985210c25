/*
 * Hosts the task web page in a WebView. onViewCreated finds the views, hands them to WebViewTools,
 * exposes a WebAppInterface to page scripts as "Android", and then loads getUrl(). getInstance
 * shares one instance until onDestroy clears it, so the next call builds a fresh fragment.
 */
package com.work.driver.fragment.main;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.app.instrument.WebViewTools;
import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.utils.API;
import com.work.driver.utils.WebAppInterface;

/**
 * 任务:任务平台网页,网页通过WebAppInterface下载任务应用
 */
@SuppressLint("JavascriptInterface")
public class TaskFragment extends BaseFragment {

	private static TaskFragment mTaskFragment;

	public static TaskFragment getInstance() {
		if (mTaskFragment == null)
			mTaskFragment = new TaskFragment();
		return mTaskFragment;
	}

	private WebView mWebView;

	private ProgressBar mBar;

	private TextView title;

	private WebViewTools viewTools;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_task);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Looked up here rather than injected, so TaskAssistFragment gets them too.
		mWebView = (WebView) view.findViewById(R.id.wb);
		mBar = (ProgressBar) view.findViewById(R.id.pb);
		title = (TextView) view.findViewById(R.id.title_tv);
		setTitle(R.string.title_task);
		viewTools = new WebViewTools(getActivity(), mWebView, mBar);
		viewTools.setView(title);
		// The interface is added before loadUrl, so page scripts can call it from the first load
		// on.
		mWebView.addJavascriptInterface(new WebAppInterface(getActivity(), this), "Android");
		viewTools.loadUrl(getUrl());
	}

	/**
	 * 以当前用户登录任务平台
	 */
	protected String getUrl() {
		// Token and user name are URI-encoded, so a name with a space or "&" cannot break the
		// query string; usertype is always drv.
		return API.task + "?token=" + Uri.encode(User.getToken(getActivity()))
				+ "&username=" + Uri.encode(User.getName(getActivity())) + "&usertype=drv";
	}

	@Override
	public boolean onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		// Returning false lets the caller handle the back press once the web history is empty.
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		viewTools.canelWebView();
		mTaskFragment = null;
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void setClickEvent(View v) {

	}

	@Override
	public void notifyDataSetChanged() {

	}
}
