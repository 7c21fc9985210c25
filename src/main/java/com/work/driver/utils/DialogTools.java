/*
 * Builds the app's confirmation dialogs and its Wi-Fi password dialog. The three static methods
 * share confirm, which titles an AlertDialog with the app name and adds Cancel only when the
 * dialog may be cancelled, so a forced update leaves OK as the only way out. showConnectWifiDialog
 * is an instance method because it reports the typed password through the listener set with
 * setOnDialogListener. If no listener is set, OK just closes the dialog.
 */
package com.work.driver.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.work.driver.R;

/**
 * 退出、版本更新、wifi密码对话框
 */
public class DialogTools {

	private OnDialogListener onDialogListener;

	public void setOnDialogListener(OnDialogListener onDialogListener) {
		this.onDialogListener = onDialogListener;
	}

	public interface OnDialogListener {
		void onDialog(View v, Object data);
	}

	/**
	 * 确认后退出应用:K.Filter广播关闭所有界面和后台服务
	 */
	public static void showCloseAPP(final Context context) {
		confirm(context, R.string.lib_exit_msg, true,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.sendBroadcast(new Intent(K.Filter));
					}
				});
	}

	/**
	 * 确认后在应用内下载新版本
	 * 
	 * @param isUpgrade
	 *            强制更新,不能取消
	 */
	public static void showVersionUpdate(final Context context,
			final String apkUrl, boolean isUpgrade) {
		// A forced update passes cancelable false, so there is no Cancel button and back cannot
		// close the dialog.
		confirm(context, R.string.lib_apk_updata, !isUpgrade,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						VersionUpdateDialog updateDialog = new VersionUpdateDialog(context);
						updateDialog.setApkUrl(apkUrl);
						updateDialog.showVersionUpdate();
					}
				});
	}

	/**
	 * 确认后用浏览器下载新版本;没有下载地址时已是最新版本
	 */
	public static void showVersionUpdateByBrowser(final Context context,
			final String apkUrl, boolean isUpgrade) {
		// An empty URL only shows a toast and returns, even when isUpgrade is true.
		if (TextUtils.isEmpty(apkUrl)) {
			Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
			return;
		}
		confirm(context, R.string.lib_apk_updata, !isUpgrade,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_VIEW hands the URL to whichever app handles it, usually the
						// browser, which performs the download.
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(apkUrl)));
					}
				});
	}

	private static void confirm(Context context, int message,
			boolean cancelable, DialogInterface.OnClickListener ok) {
		// setCancelable(false) blocks both the back key and touches outside the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(R.string.app_name).setMessage(message)
				.setCancelable(cancelable).setPositiveButton(R.string.lib_ok, ok);
		if (cancelable) {
			// A null listener on the negative button just dismisses the dialog.
			builder.setNegativeButton(R.string.lib_cancel, null);
		}
		builder.show();
	}

	/**
	 * 输入wifi密码,确定时把密码交给OnDialogListener
	 */
	public void showConnectWifiDialog(Context context, String ssid) {
		final Dialog dialog = new Dialog(context, R.style.Custom_Dialog);
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_wifi, null);
		((TextView) v.findViewById(R.id.pop_title)).setText(ssid);
		final EditText password = (EditText) v.findViewById(R.id.pop_password);
		v.findViewById(R.id.pop_bt_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
				if (onDialogListener != null) {
					// The listener receives the OK button as v and the password as data; empty
					// input gives an empty string, not null.
					onDialogListener.onDialog(view, password.getText().toString());
				}
			}
		});
		v.findViewById(R.id.pop_bt_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(v);
		// 后台服务自动连接时没有界面,以悬浮窗显示
		if (!(context instanceof Activity)) {
			// Without an activity window the dialog needs an overlay window type. Android O and
			// later require TYPE_APPLICATION_OVERLAY, and either type needs the overlay permission
			// to be granted.
			dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
					: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		dialog.show();
	}
}
