/*
 * Shows a web page whose URL arrives in the fragment arguments, loading it with the user's name, a
 * fixed user type and the login token sent as extra HTTP request headers. A "规则" button in the
 * title bar opens the rules page in a WebFragment. The back key moves back through the WebView's
 * history before the host gets to handle it.
 */
package com.work.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.app.instrument.WebViewTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.utils.API;
import com.work.driver.utils.K;

import java.util.HashMap;
import java.util.Map;

public class RecommendDetailedFragment extends BaseFragment{
	private String url;
	@ViewInject(R.id.wb)
	private WebView mWebView;
	private WebViewTools viewTools;
	@ViewInject(R.id.title_tv)
	private TextView title;
	@ViewInject(R.id.pb)
	private ProgressBar mBar;
	@ViewInject(R.id.tv_details)
	private TextView tvDetails;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments are read without a null check, so the fragment must be created with a
		// Bundle that holds K.KEY_URL.
		Bundle bundle = getArguments();
		url = bundle.getString(K.KEY_URL);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_wb);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setBackAble();
		tvDetails.setVisibility(View.VISIBLE);
		tvDetails.setText("规则");
		// WebViewTools is given the progress bar and the title view so it can drive them while
		// pages load, and onDestroy cancels it.
		viewTools=new WebViewTools(getActivity(),mWebView,mBar);
		viewTools.setView(title);
		Map<String, String> map = new HashMap<String, String>();
		map.put("username",User.getName(getActivity())); 
		map.put("userType", "drv"); 
		map.put("token", User.getToken(getActivity())); 
		// The map entries go out as additional HTTP headers on this first request only; links
		// followed later inside the page do not carry them.
		viewTools.getWebView().loadUrl(url,map);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		viewTools.canelWebView();
	}
	@Override
	public boolean onBackPressed() {
		// Returning true consumes the back key while the page has history; false lets the host pop
		// the fragment.
		if(mWebView.canGoBack()){
			mWebView.goBack();
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		// 规则说明
			case R.id.tv_details:
				Bundle bundle = new Bundle();
				// This uses the same rules URL that RecommendFragment.openHelp opens.
				bundle.putString(K.KEY_URL, API.rule);
				WebFragment fragment = new WebFragment();
				replaceFragment(fragment, bundle, R.id.other_container,true);
				break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		tvDetails.setOnClickListener(this);
	}

	@Override
	public void notifyDataSetChanged() {
	}
	
}
