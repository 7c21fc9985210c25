/*
 * Shows a web page through WebViewTools, with the user's city in the title bar and a share button.
 * The URL is a static field set only when getInstance creates a new instance. A later call with a
 * different string returns the existing fragment with the old URL until onDestroy clears it. Back
 * presses step back through WebView history first. Sharing sends the current page with everything
 * from "&u=" on removed.
 */
package com.work.driver.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.app.instrument.WebViewTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.utils.TextUtils;
import com.work.driver.utils.weixin.WXShareMannager;

/**
 * 
 * @ClassName: LocalWebFragment
 * @Description:本地站
 */
public class LocalWebFragment extends BaseFragment {
	private static LocalWebFragment mLocalWebFragment;
	/**
	 * Later getInstance calls do not change this while the instance exists.
	 */
	private static String url;
	// 加载的网页
	@ViewInject(R.id.wb)
	private WebView mWebView;
	private WebViewTools mWebViewTools;
	@ViewInject(R.id.pb)
	private ProgressBar mBar;
	@ViewInject(R.id.imgBtnShare)
	private ImageButton imgBtnShare;
	@ViewInject(R.id.title_tv)
	private TextView tvTitle;
	@ViewInject(R.id.left_location)
	private TextView tvLocation;
	private WXShareMannager shareMannager;

	public static LocalWebFragment getInstance(String mString) {
		if (mLocalWebFragment == null) {
			mLocalWebFragment = new LocalWebFragment();
			url = mString;
		}
		return mLocalWebFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This is created in onCreate so it exists before any click reaches onClickEvent.
		shareMannager = new WXShareMannager(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 创建View
		return createView(inflater, container, R.layout.fragment_wb);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// 初始化
		ViewUtils.inject(this, view);
		imgBtnShare.setVisibility(View.VISIBLE);
		mWebViewTools = new WebViewTools(getActivity(), mWebView, mBar);
		mWebViewTools.setView(tvTitle);
		// Activities started through WebViewTools report back to this fragment, and
		// onActivityResult forwards their results.
		mWebViewTools.setStartActivityForResultHandle(this);
		tvLocation.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(User.getCity(getActivity()))) {
			tvLocation.setText(User.getCity(getActivity()).replace("市", "站"));
		}
		mWebViewTools.loadUrl(url);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When hidden, the city label is refreshed and the stored url is reloaded, which discards
		// the page reached by in-page navigation.
		if (hidden) {
			if (!TextUtils.isEmpty(User.getCity(getActivity()))) {
				tvLocation.setText(User.getCity(getActivity()).replace("市", "站"));
			}
			mWebViewTools.loadUrl(url);
		}
	}
	
	/**
	 * 键盘返回回调,true为拦截,false为不拦截,交给Activity处理
	 */
	@Override
	public boolean onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			// Returning true tells the caller the press was consumed; false leaves it to the
			// activity.
			return true;
		}
		return false;
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.imgBtnShare:
			String jump = new String(mWebView.getUrl());
			// Everything from the first "&u=" is cut, so "a?x=1&u=2&y=3" becomes "a?x=1".
			if (jump.contains("&u=") ) {
				jump = jump.substring(0, jump.indexOf("&u="));
			}
			// The page title and content description go into the share dialog, with "网页内容" used
			// when the description is empty.
			shareMannager.shareShareDialog(getActivity(), mWebView.getTitle(), mWebView, TextUtils.isEmpty(mWebView.getContentDescription()) ? "网页内容"
					: mWebView.getContentDescription().toString(), jump);
			break;
		default:
			break;
		}
	}

	/**
	 * ActivityResult;
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is forwarded so WebViewTools can finish what it started via
		// setStartActivityForResultHandle.
		mWebViewTools.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public void setClickEvent(View v) {
		imgBtnShare.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the instance lets the next getInstance call create a fragment with a new URL.
		mLocalWebFragment = null;
	}
}
