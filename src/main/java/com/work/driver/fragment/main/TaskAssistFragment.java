/*
 * Reuses TaskFragment's web page, but loads the URL passed in its arguments and adds back
 * navigation.
 */
package com.work.driver.fragment.main;

import android.os.Bundle;
import android.view.View;

import com.work.driver.utils.K;

/**
 * 任务助手:打开K.KEY_URL给出的任务网页,可返回
 */
public class TaskAssistFragment extends TaskFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setBackAble();
	}

	@Override
	protected String getUrl() {
		// TaskFragment.onViewCreated calls this, so the arguments must hold K.KEY_URL before the
		// view is created.
		return getArguments().getString(K.KEY_URL);
	}
}
