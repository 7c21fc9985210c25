/*
 * Shows a web page whose URL arrives in the fragment arguments, with a share button shown only
 * when a boolean argument is set. onCreate reads the arguments. onViewCreated injects the
 * annotated views and hands the WebView, progress bar and title to WebViewTools, which loads the
 * URL, and onDestroy cancels it. Back presses step through web history first, and activity results
 * are forwarded to WebViewTools.
 */
package com.work.driver.fragment;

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
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;
import com.work.driver.utils.weixin.WXShareMannager;

public class WebFragment extends BaseFragment {
    /**
     * These four fields stay null until ViewUtils.inject runs in onViewCreated.
     */
    @ViewInject(R.id.wb)
    private WebView mWebView;
    @ViewInject(R.id.pb)
    private ProgressBar mBar;
    @ViewInject(R.id.title_tv)
    private TextView title;
    @ViewInject(R.id.imgBtnShare)
    private ImageButton imgBtnShare;

    private String url;
    private WebViewTools viewTools;
    private WXShareMannager shareMannager;
    private boolean isShare = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments; a missing K.KEY_boolean reads as false, which hides the share
        // button.
        Bundle bundle = getArguments();
        url = bundle.getString(K.KEY_URL);
        isShare = bundle.getBoolean(K.KEY_boolean);
        shareMannager = new WXShareMannager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_wb);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection comes first because the share button and WebView are used right after it.
        ViewUtils.inject(this, view);
        setBackAble();
        if (isShare) {
            imgBtnShare.setVisibility(View.VISIBLE);
        } else {
            imgBtnShare.setVisibility(View.INVISIBLE);
        }
        viewTools = new WebViewTools(getActivity(), mWebView, mBar);
        viewTools.setView(title);
        // Registers this fragment so activities started by WebViewTools report back through
        // onActivityResult below.
        viewTools.setStartActivityForResultHandle(this);
        viewTools.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewTools.canelWebView();
    }

    @Override
    public void notifyDataSetChanged() {

    }

    /**
     * Returns true when the press was consumed by going back one page, and false to let the caller
     * handle it.
     */
    @Override
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.imgBtnShare:
                // Nothing to share before the web view has committed a page.
                if (mWebView.getUrl() == null)
                    break;
                String jump = new String(mWebView.getUrl());
                // Cuts at the first "&u=" and drops everything from there on: "page?id=5&u=77&x=1"
                // becomes "page?id=5".
                if (jump.contains("&u=")) {
                    jump = jump.substring(0, jump.indexOf("&u="));
                }
                // Uses the content description as the text, or a fixed fallback when it is empty.
                shareMannager.shareShareDialog(getActivity(), mWebView.getTitle(), mWebView, TextUtils.isEmpty(mWebView.getContentDescription()) ? "网页内容" : mWebView.getContentDescription().toString(), jump);

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewTools.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setClickEvent(View v) {
        // Relies on injection in onViewCreated having already filled imgBtnShare.
        imgBtnShare.setOnClickListener(this);
    }

}
