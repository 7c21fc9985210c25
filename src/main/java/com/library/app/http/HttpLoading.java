/*
 * Shows and hides a request's loading indicator, either a dialog from DialogUtil or a ProgressBar
 * in the activity, depending on the current Type. showLoading and closeLoading act only when the
 * context is an AbsActivity, and Type.NULL shows nothing.
 */
package com.library.app.http;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.library.app.AbsActivity;
import com.library.app.instrument.DialogUtil;

public class HttpLoading {

	private DialogUtil mDialogUtil;

	private Context mContext;

	private ProgressBar mProgressBar;

	public void setType(Type type) {
		this.type = type;
	}

	private Type type;

	public HttpLoading(Context con, DialogUtil dialog, Type type) {
		this.mContext = con;
		this.type = type;
		this.mDialogUtil = dialog;
	}

	/**
	 * The context must be an AbsActivity here, or the cast throws ClassCastException. It also
	 * switches the mode to PROGRESS even if the id matches no ProgressBar, and in that case
	 * showLoading does nothing.
	 */
	public void setmProgressBar(int id) {
		this.type = Type.PROGRESS;
		this.mProgressBar = (ProgressBar) ((AbsActivity) mContext)
				.findViewById(id);
	}

	/**
	 * 展示加载中进度条
	 */
	public void showLoading() {
		// For a context that is not an activity, such as a Service or an application context, both
		// methods do nothing, so no dialog is attached.
		if (mContext != null && mContext instanceof AbsActivity) {
			if (type == Type.DIALOG && mDialogUtil != null) {
				mDialogUtil.showLoadingDialog(false);
			} else if (type == Type.PROGRESS && mProgressBar != null) {
				mProgressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 关闭加载中对话框
	 */
	public void closeLoading() {
		if (mContext != null && mContext instanceof AbsActivity) {
			if (type == Type.DIALOG && mDialogUtil != null) {
				mDialogUtil.cancelLoadingDialog();
			} else if (type == Type.PROGRESS && mProgressBar != null) {
				mProgressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * NULL matches neither branch in showLoading or closeLoading, so the request runs with no
	 * visible indicator.
	 */
	public enum Type {
		DIALOG, PROGRESS, NULL;
	}

}
