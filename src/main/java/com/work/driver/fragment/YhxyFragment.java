/*
 * Displays the user agreement page at API.yhxy in a WebView with a progress bar, using the same
 * layout as WebFragment. onViewCreated starts the load and then builds WebViewTools around the
 * view and bar, and onDestroy cancels it.
 */
package com.work.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.library.app.instrument.WebViewTools;
import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.utils.API;

public class YhxyFragment extends BaseFragment {
    public static final String TAG = "YhxyFragment";
    private WebView mWebView;
    private ProgressBar mBar;
    private WebViewTools mWebViewTools;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_wb);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setTitle("用户协议");
        setBackAble();
        mWebView = (WebView) view.findViewById(R.id.wb);
        mBar = (ProgressBar) view.findViewById(R.id.pb);
        // The URL is loaded directly on the WebView, not through WebViewTools.loadUrl as
        // WebFragment does.
        mWebView.loadUrl(API.yhxy);

        mWebViewTools = new WebViewTools(getActivity(), mWebView, mBar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mWebViewTools is set only in onViewCreated, so this relies on the view having been
        // created.
        mWebViewTools.canelWebView();
    }

    @Override
    public void onDataRequestSucceed(InterfaceParser parser) {

    }

    @Override
    public void notifyDataSetChanged() {

    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void setClickEvent(View v) {

    }

    @Override
    public String getFragmentName() {
        return TAG;
    }
}
