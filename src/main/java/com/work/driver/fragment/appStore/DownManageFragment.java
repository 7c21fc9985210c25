/*
 * Shows the entries of the shared DownloadManager in a list. The manager comes from the host
 * NewContainerActivity, and the same instance feeds the adapter and the backup. The adapter is
 * refreshed through a Handler message sent one second after the view is created and again on each
 * resume. On destroy the fragment drops pending messages and saves the download info list, logging
 * any DbException.
 */
package com.work.driver.fragment.appStore;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.library.app.download.DownloadManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.adapter.DownloadManageAdapter;
import com.work.driver.fragment.BaseFragment;

/**
 * 下载管理
 */
public class DownManageFragment extends BaseFragment {
    @ViewInject(R.id.downloadList)
    private ListView lv;
    private DownloadManageAdapter mAdapter;

    private DownloadManager downloadManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_manage);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewUtils.inject(this, view);

        setTitle(R.string.title_downmanage);
        setBackAble();

        // This cast throws ClassCastException under any other host activity.
        downloadManager = ((NewContainerActivity)getActivity()).downloadManager;
        mAdapter = new DownloadManageAdapter(getActivity(), downloadManager);

        lv.setAdapter(mAdapter);

        // handleMessage does not send a new message, so this gives one refresh a second from now,
        // not a repeating one.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void setClickEvent(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first onViewCreated, so two what-0 messages can be
        // queued then, each refreshing once.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onDestroy() {
        // Removing what-0 messages first keeps handleMessage from touching the adapter after
        // destruction.
        handler.removeMessages(0);
        try {
            // Both stay null if onViewCreated never ran, and then no backup is attempted.
            if(mAdapter != null && downloadManager != null){
                downloadManager.backupDownloadInfoList();
            }
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        super.onDestroy();
    }

    @Override
    public void notifyDataSetChanged() {

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            mAdapter.notifyDataSetChanged();
        };
    };
}
