package com.work.driver.fragment.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.library.app.instrument.Common;
import com.library.app.instrument.DesUtil;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.activity.MultyLocationActivity;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.User;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.fragment.RecommendBusinessFragment;
import com.work.driver.fragment.RecommendFragment;
import com.work.driver.parser.RefreshTokenParser;
import com.work.driver.utils.API;
import com.work.driver.utils.K;
import com.work.driver.utils.ToastUtils;

@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class ShoppingFragment extends BaseFragment {

	private static ShoppingFragment mShoppingFragment;

	public static ShoppingFragment getInstance() {
		if (mShoppingFragment == null)
			mShoppingFragment = new ShoppingFragment();
		return mShoppingFragment;
	}

	@ViewInject(R.id.pb)
	private ProgressBar mBar;

	@ViewInject(R.id.refreshWeb)
	private WebView mWebView;

	@ViewInject(R.id.imgBackHome)
	private ImageView imgBackHome;// 返回首页

	// Set once a token refresh succeeds and never reset; before that onHiddenChanged retries the
	// refresh on each show, afterwards showing the fragment does not reload the page.
	private boolean isRefresh = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_shopping);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		// The WebView is configured only after the refresh returns, so the first load already
		// carries the refreshed token.
		httpRefreshToken(true, null);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof RefreshTokenParser) {
			isRefresh = true;
			initmWebView();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && !isRefresh)
			httpRefreshToken(true, null);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.imgBackHome:
			// Reloads the shop start URL, rebuilt with the token and name stored at this moment.
			loadUrl();
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		imgBackHome.setOnClickListener(this);
	}

	@Override
	public void notifyDataSetChanged() {

	}

	@SuppressWarnings("deprecation")
	private void initmWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		String path = getActivity().getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath();
		mWebView.getSettings().setDatabasePath(path);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		// setDisplayZoomControls exists only from API 11; it hides the on-screen zoom buttons
		// while pinch zoom stays on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			mWebView.getSettings().setDisplayZoomControls(false);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.requestFocus();

		mWebView.setWebChromeClient(wcc);

		mWebView.setDownloadListener(dl);

		mWebView.setWebViewClient(wvc);

		loadUrl();
	}

	private void loadUrl() {

		// Result is API.Shopping followed by
		// ?token=<token>&username=<name>&usertype=drv&userfrom=app_drv; Uri.encode escapes
		// characters such as spaces or & so a token or name cannot split the query into extra
		// parameters.
		String url = new StringBuilder(API.Shopping)
				.append("?token=" + Uri.encode(User.getToken(getActivity())))
				.append("&username=" + Uri.encode(User.getName(getActivity())))
				.append("&usertype=drv&userfrom=app_drv").toString();

		mWebView.loadUrl(url);
	}

	private WebChromeClient wcc = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar is hidden from 90 percent on; onPageFinished hides it as well in case no
			// later progress event comes.
			if (newProgress < 90) {
				mBar.setVisibility(View.VISIBLE);
				mBar.setProgress(newProgress);
			} else {
				mBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long quota, long estimatedDatabaseSize,
				long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, e.g. an estimate of 5 MB yields a 10 MB quota.
			quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			new AlertDialog.Builder(getActivity()).setMessage(message).create()
					.show();
			// confirm resolves the alert for the page's script, and returning true stops WebView
			// from showing its own dialog as well.
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			// Returning false leaves prompts to the default WebView handling.
			return false;
		}
	};

	private DownloadListener dl = new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Downloads are handed to whichever app handles ACTION_VIEW for the URL rather than
			// saved by the WebView.
			getActivity().startActivity(
					new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	};

	private WebViewClient wvc = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView wb, String urlPath) {
			if (urlPath.startsWith("tel:")) {
				// For tel:12345 the number becomes 12345 and the call dialog is shown instead of
				// navigating.
				String num = urlPath.replace("tel:", "");
				Common.showCall(getActivity(), num);
				return true;
			} else {
				if (urlPath.startsWith("ifreefi://page-")) {
					if (urlPath.equals("ifreefi://page-exploration"))
						replaceFragment(new ExploreFragment(), null,
								R.id.other_container, true);
					else if (urlPath.equals("ifreefi://page-recommend"))
						replaceFragment(new RecommendBusinessFragment(), null,
								R.id.other_container, true);
					else if (urlPath.equals("ifreefi://page-earn"))
						replaceFragment(new RecommendFragment(), null,
								R.id.other_container, true);
					else if (urlPath.equals("ifreefi://page-box")) {
						startActivity(getActivity(),
								MultyLocationActivity.class);
					} else if (urlPath.equals("ifreefi://page-task")
							&& getActivity() != null
							&& getActivity() instanceof NewContainerActivity)
						((NewContainerActivity) getActivity()).openTab(1);
					return true;
				} else if (urlPath.contains("wxpay:")) {
					// Payment links are acted on only while the current page's host equals the
					// shop host; from any other page they are swallowed without effect.
					if (!isShoppingPage(wb))
						return true;
					String data = urlPath.replace("wxpay:", "");
					String KeyPay = K.KeyPay;

					// 解密支付订单信息，字段以 | 分隔
					String decrypt = DesUtil.decrypt(data, KeyPay);
					String[] split = decrypt.split("\\|");
					if (split != null && split.length == 4) {

						for (int i = 0; i < split.length; i++) {
							LogOut.e(split[i]);
						}
						if (getActivity() instanceof NewContainerActivity) {
							((NewContainerActivity) getActivity()).preTask(
									split[0], split[1], split[2], split[3]);
						}

					} else {
						// Any other field count shows the error toast and still blocks the
						// navigation.
						ToastUtils.show(getActivity(), "商品信息错误，请更换支付方式");
						return true;
					}

					return true;
				}
				// URLs matching none of the schemes above get the default WebViewClient behaviour.
				return super.shouldOverrideUrlLoading(wb, urlPath);
			}
		}

		// 网页中所有内容全部加载后调用
		@Override
		public void onPageFinished(WebView view, String url) {
			mBar.setVisibility(View.GONE);
		}

		// 发生错误时调用
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Clears the partly loaded page so broken content is not left on screen, and drops the
			// bar.
			mWebView.clearView();
			mBar.setVisibility(View.GONE);
		}

		// 加载页面证书有误
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			handler.cancel(); // 证书无效时不继续加载
		};
	};

	// Compares hosts case-insensitively, so SHOP and shop match; returns false when nothing is
	// loaded or the current URL has no host.
	private boolean isShoppingPage(WebView wb) {
		String current = wb.getUrl();
		if (current == null)
			return false;
		String host = Uri.parse(current).getHost();
		String shopHost = Uri.parse(API.Shopping).getHost();
		return host != null && host.equalsIgnoreCase(shopHost);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the WebView cache, including files on disk, when the fragment goes away, then
		// frees the shared instance.
		mWebView.clearCache(true);
		mShoppingFragment = null;
	}

	// Clears the cache and destroys the WebView; after this call the view cannot be used again, so
	// loadUrl must not run on it.
	public void canelWebView() {
		mWebView.clearCache(true);
		mWebView.destroy();
	}

}
