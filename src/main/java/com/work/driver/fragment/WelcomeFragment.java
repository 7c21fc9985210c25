/*
 * Splash screen that waits three seconds after becoming visible. It then opens
 * NewContainerActivity when a login token is stored, or replaces itself with LoginFragment
 * otherwise. onStart queues message 0 on the handler and onStop removes it, so leaving the screen
 * before the delay cancels navigation.
 */
package com.work.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.app.instrument.DialogUtil;
import com.library.app.instrument.LogOut;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.User;
import com.work.driver.utils.TextUtils;

public class WelcomeFragment extends BaseFragment implements DialogUtil.OnCancelListener {
    public static final String TAG = "WelcomeFragment";

    @Override
    public void onClick(View v) {

    }

    @Override
    public void notifyDataSetChanged() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_logo);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart; onStop drops the pending toNext, so only one is queued.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeMessages(0);
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the fragment. Any message, whatever its what, leads to toNext.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            toNext();
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void toNext() {
        // The activity can already be gone when the delayed message fires.
        if (null == this.getActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(User.getToken(getActivity()))) {
            toMainActivity();
        } else {
            try {
                // A failing replace is logged with the fragment name instead of crashing, which
                // leaves the splash on screen.
                replaceFragment(new LoginFragment(), null, R.id.container, false);
            } catch (Exception e) {
                LogOut.e(getFragmentName() + e.getMessage());
            }
        }
    }

    private void toMainActivity() {
        // finish() only schedules teardown, so the activity still serves as the intent's context.
        getActivity().finish();
        Intent intent = new Intent(getActivity(), NewContainerActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCancelClick() {
        if (null == this.getActivity()) {
            return;
        }
        getActivity().finish();
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onClickEvent(View v) {
    }

    @Override
    public void setClickEvent(View v) {
    }
}
