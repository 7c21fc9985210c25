/*
 * Shows the driver's order list as a web page inside a pull-to-refresh WebView. After the view is
 * injected, initmWebView sets up JavaScript, storage, cache and zoom, attaches the chrome,
 * download and page clients, and then loadUrl builds the address from the stored token and user
 * name. The page client intercepts tel: links and wxpay: links. A wxpay: link is decrypted into
 * four pipe-separated fields, which are handed to the hosting NewContainerActivity. A successful
 * token refresh or a pull-down runs the load again, and one static instance is kept until
 * onDestroy clears it.
 */
package com.work.driver.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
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
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.library.app.instrument.Common;
import com.library.app.instrument.DesUtil;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.User;
import com.work.driver.parser.RefreshTokenParser;
import com.work.driver.utils.API;
import com.work.driver.utils.K;
import com.work.driver.utils.ToastUtils;

@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class MyOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener {

	// Shared instance returned by getInstance. It is set back to null in onDestroy, so the next
	// call builds a fresh fragment.
	private static MyOrderFragment mMyOrderFragment;

	// Creates the shared instance on the first call and returns that same object on every later
	// call until onDestroy clears it.
	public static MyOrderFragment getInstance() {
		if (mMyOrderFragment == null) {
			mMyOrderFragment = new MyOrderFragment();
		}
		return mMyOrderFragment;
	}

	@ViewInject(R.id.refreshWeb)
	private PullToRefreshWebView refreshWebView;
	private WebView mWebView;
	@ViewInject(R.id.pb)
	private ProgressBar mBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_order);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setBackAble();
		ViewUtils.inject(this, view);
		// The inner WebView can only be taken from the wrapper after ViewUtils.inject, because
		// refreshWebView is null before injection.
		mWebView = refreshWebView.getRefreshableView();
		initmWebView();
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		// Only a refreshed token triggers a reload. initmWebView rebuilds the URL, so the new
		// token from User reaches the page.
		if (parser instanceof RefreshTokenParser) {
			initmWebView();
		}
	}

	@Override
	public void onClickEvent(View v) {
	}

	@Override
	public void setClickEvent(View v) {
		refreshWebView.setOnRefreshListener(this);
	}

	@Override
	public void notifyDataSetChanged() {
	}

	@SuppressWarnings("deprecation")
	private void initmWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		// The app's private directory named cache is used as the WebView database path.
		String dir = getActivity().getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath();
		mWebView.getSettings().setDatabasePath(dir);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDisplayZoomControls(false); // 隐藏缩放控件
		mWebView.getSettings().setAppCacheEnabled(true); // 启用H5应用缓存
		mWebView.requestFocus();
		mWebView.setWebChromeClient(wcc);
		mWebView.setDownloadListener(dl);
		mWebView.setWebViewClient(wvc);
		// Loading comes last so that every client set above is already attached when the first
		// page request starts.
		loadUrl();
	}

	private DownloadListener dl = new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// The WebView does not handle downloads itself. The URL is passed to whatever app
			// handles ACTION_VIEW for it.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			getActivity().startActivity(intent);
		}
	};

	private WebViewClient wvc = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlPath) {
			// A phone link starts the call flow with the text after tel:, so tel:123 gives 123.
			// Returning true stops the WebView from navigating to the link.
			if (urlPath.startsWith("tel:")) {
				String phone = urlPath.replace("tel:", "");
				Common.showCall(getActivity(), phone);
				return true;
			} else if (urlPath.contains("wxpay:")) {
				String urlPayInfo = urlPath.replace("wxpay:", "");
				String pramams = DesUtil.decrypt(urlPayInfo, K.KeyPay);
				String[] strs = pramams.split("\\|");
				if (strs != null && strs.length == 4) {
					for (int i = 0; i < strs.length; i++) {
						LogOut.e(strs[i]);
					}
					// If the host is any other activity, the fields are dropped, but the URL is
					// still consumed by the return below.
					if (getActivity() instanceof NewContainerActivity) {
						NewContainerActivity containerActivity = (NewContainerActivity) getActivity();
						containerActivity.preTask(strs[0], strs[1], strs[2],
								strs[3]);
					}
				} else {
					ToastUtils.show(getActivity(), "商品信息错误，请更换支付方式");
				}
				return true;
			} else {
				// All other URLs get the default WebView handling.
				return super.shouldOverrideUrlLoading(view, urlPath);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// On a load error the page is blanked and the progress bar is hidden.
			mWebView.clearView();
			mBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// A certificate error cancels the load, so the page stays unloaded.
			handler.cancel();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			mBar.setVisibility(View.GONE);
			try {
				// The page title becomes the fragment title. A NullPointerException from this call
				// is caught and printed.
				MyOrderFragment.this.setTitle(view.getTitle());
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	};

	private WebChromeClient wcc = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			// The bar is shown only below 90 percent. For example, 45 shows it at 45, while 90 or
			// more hides it, so the bar disappears before the page completes.
			if (newProgress < 90) {
				mBar.setVisibility(View.VISIBLE);
				mBar.setProgress(newProgress);
			} else {
				mBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long quota,
				long estimatedDatabaseSize, long totalQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, so an estimate of 5 MB gives a 10 MB quota.
			quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// A JavaScript alert becomes a native dialog. confirm is called straight away, so the
			// script continues without waiting for the dialog to close.
			new AlertDialog.Builder(getActivity()).setMessage(message).create()
					.show();
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			// Returning false leaves prompts to the WebView's default handling.
			return false;
		}
	};

	private void loadUrl() {
		// The token and user name are URL-encoded so that characters such as & or spaces cannot
		// break the query string. usertype and userfrom are fixed values.
		String url = API.Shopping + "order-list?token="
				+ Uri.encode(User.getToken(getActivity())) + "&username="
				+ Uri.encode(User.getName(getActivity())) + "&usertype=drv&userfrom=app_drv";
		mWebView.loadUrl(url);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the cache, including disk files, and then drops the shared instance.
		mWebView.clearCache(true);
		mMyOrderFragment = null;
	}

	// Clears the cache and destroys the WebView. mWebView must not be used after this call.
	public void canelWebView() {
		mWebView.clearCache(true);
		mWebView.destroy();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The refresh indicator is closed at once, before the reload starts, so only mBar shows
		// loading progress.
		refreshView.onRefreshComplete();
		loadUrl();
	}
}
