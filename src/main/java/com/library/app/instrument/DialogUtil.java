/*
 * Builds and tracks Android dialogs for one context: a spinner loading dialog, a no-network dialog
 * whose button opens Wi-Fi settings, and a timeout dialog whose button re-runs an HttpRequestUtils
 * request. Each of these three is kept in an instance field so that cancelDialog can close them
 * together. The cancel buttons of the last two report to an optional OnCancelListener registered
 * through setOnCancelListener. Static helpers show list and message dialogs, plus one horizontal
 * progress dialog that showProgressDialog stores in a static field for setProgress and
 * cancelProgressDialog to act on.
 */
package com.library.app.instrument;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.R;
import com.library.app.http.HttpRequestUtils;

/**
 * Alert窗口
 * 
 */
public class DialogUtil {

	/**
	 * Static and shared by the whole class, so it refers only to the dialog from the latest
	 * showProgressDialog call.
	 */
	private static ProgressDialog mProgressDialog;
	
	private Context mContext;

	/** 加载对话框 */
	private Dialog mLoadingDialog;

	/** 设置对话框 */
	private AlertDialog settingDialog;

	/** 超时对话框 */
	private AlertDialog overtimeDialog;

	/**
	 * Used by the cancel buttons of both the settings and the overtime dialog; while it is null,
	 * those buttons only close their dialog.
	 */
	private OnCancelListener onCancelListener;

	public DialogUtil(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/** 显示正在加载窗口 */
	public Dialog showLoadingDialog(boolean cancelAble) {
		// Delegates to the two-argument overload with the library's default loading text.
		return this.showLoadingDialog(mContext.getString(R.string.lib_data_load), cancelAble);
	}

	/**
	 * Cancels each of the three instance dialogs that has been created, whether or not it is
	 * showing; the static progress dialog is left alone.
	 */
	public void cancelDialog() {
		if (this.mLoadingDialog != null) {
			this.mLoadingDialog.cancel();

		}
		if (this.settingDialog != null) {
			this.settingDialog.cancel();
		}
		if (this.overtimeDialog != null) {
			this.overtimeDialog.cancel();
		}
	}

	/** 显示正在加载窗口 */
	public Dialog showLoadingDialog(String loadMessage, boolean cancelAble) {

		// Only one loading dialog is tracked, so a showing one is cancelled before the field is
		// overwritten; repeated calls therefore don't leave spinners stacked.
		if (this.mLoadingDialog != null && this.mLoadingDialog.isShowing()) {
			this.mLoadingDialog.cancel();
		}

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View loading = inflater.inflate(R.layout.progress_custom, null);
		TextView tvMessage = (TextView) loading.findViewById(R.id.message);

		// A null or empty message keeps whatever text the progress_custom layout defines.
		if (!TextUtils.isEmpty(loadMessage)) {
			tvMessage.setText(loadMessage);
		}
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

		// The cast below relies on this view's background in progress_custom being an
		// AnimationDrawable.
		ImageView spinnerImage = (ImageView) loading.findViewById(R.id.spinnerImageView);
		// 加载动画
		AnimationDrawable spinner = (AnimationDrawable) spinnerImage.getBackground();
		// 开始动画
		spinner.start();

		// 使用自定义样式的Dialog显示
		this.mLoadingDialog = new Dialog(mContext, R.style.Custom_Progress);
		this.mLoadingDialog.setContentView(loading);
		// cancelAble decides whether the back key can dismiss the spinner.
		this.mLoadingDialog.setCancelable(cancelAble);
		this.mLoadingDialog.show();

		return mLoadingDialog;
	}

	/** 取消正在加载进度窗口 */
	public void cancelLoadingDialog() {
		// All three checks must pass, so calling this when nothing was shown, or after it was
		// closed, does nothing.
		if (mContext!=null&&this.mLoadingDialog != null && this.mLoadingDialog.isShowing()) {
			this.mLoadingDialog.cancel();
		}
	}

	/** 显示设置窗口（仅在首次创建时显示） */
	public Dialog showSettingDialog() {
		// The dialog is built and shown only while the field is null; later calls return the
		// stored instance without showing it again, even after it was cancelled.
		if (this.settingDialog == null || !this.settingDialog.isShowing()) {
			if (this.settingDialog == null) {
				// Not cancelable, so only the two buttons can close it.
				this.settingDialog = new AlertDialog.Builder(mContext)
						.setCancelable(false)
						.setTitle(R.string.app_name)
						.setMessage(R.string.lib_no_network)
						.setPositiveButton(R.string.lib_setting,
								new OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
																				
										openWifi(mContext);
									}
								})
						.setNegativeButton(R.string.lib_cancel,
								new OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// The listener is told before the dialog is closed.
										if (DialogUtil.this.onCancelListener != null) {
											DialogUtil.this.onCancelListener
													.onCancelClick();
										}
										dialog.cancel();
									}
								}).create();
				this.settingDialog.show();
			}
		}
		return this.settingDialog;
	}

	private void openSetting() {
		Intent mIntent = new Intent(Intent.ACTION_MAIN);

		mIntent.setClassName("com.android.settings",
				"com.android.phone.Settings");
		mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
	}
	/**打开wifi配置界面**/
	public static void openWifi(Context context){
		Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		context.startActivity(intent);
	}
	/** 显示超时窗口 */
	public Dialog showOvertimeDialog(final HttpRequestUtils syncServices) {
		// Unlike the settings dialog, a fresh overtime dialog is built whenever none is showing,
		// so it can appear again after being closed; while one is showing, that one is returned.
		if (this.overtimeDialog == null || !this.overtimeDialog.isShowing()) {
			this.overtimeDialog = new AlertDialog.Builder(mContext)
					.setTitle(R.string.app_name)
					.setMessage(R.string.lib_net_overtime)
					.setPositiveButton(R.string.lib_again,
							new OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									
									// Retry calls execute on the request that was passed in;
									// nothing else is reset here.
									syncServices.execute();
									
								}
							})
					.setNegativeButton(R.string.lib_cancel,
							new OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									if (DialogUtil.this.onCancelListener != null) {
										DialogUtil.this.onCancelListener
												.onCancelClick();
									}
									dialog.cancel();
								}
							}).create();

			this.overtimeDialog.show();

		}
		return this.overtimeDialog;
	}

	/** 注册取消按钮监听器 */
	public void setOnCancelListener(OnCancelListener l) {
		this.onCancelListener = l;
	}

	public interface OnCancelListener {
		/** 点击 */
		public void onCancelClick();
	}

	// ------------------------------------------------以下是静态方法-----------------------------------

	/**
	 * 显示列表选择窗
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            标题
	 * @param listener
	 *            列表项点击响应
	 */
	public static void showAlertDialog(Context context, String msg,
			String[] arrays, OnClickListener listener) {
		Builder builder = new AlertDialog.Builder(context);

		// setItems passes the tapped item's index to the listener as its which argument.
		AlertDialog dialog = builder.setTitle(msg).setItems(arrays, listener)
				.create();
		dialog.show();

	}

	public static void showDialog(Context context,String msg,String content){
		Builder builder=new AlertDialog.Builder(context);
		// The button handler does nothing itself, so the button just closes the dialog.
		AlertDialog dialog=builder.setTitle(msg).setMessage(content).setPositiveButton("确定", new OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).create();
		dialog.show();
	}
	
	/**
	 * 显示更新进度框
	 * 
	 * @param context
	 *            上下文
	 */
	public static void showProgressDialog(Context context) {
		// Each call creates a new dialog for the given context and replaces the shared reference.
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setTitle(R.string.lib_update);
		mProgressDialog.setMessage(context.getString(R.string.lib_update_msg));
		mProgressDialog.show();
	}

	/**
	 * 设置显示进度
	 * 
	 * @param progress
	 */
	public static void setProgress(int progress) {
		// Ignored until a progress dialog is showing; the value is read against ProgressDialog's
		// default maximum of 100, so 42 shows 42 of 100.
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.setProgress(progress);
	}

	/** 取消等待框 */
	public static void cancelProgressDialog() {
		// The reference stays set after cancelling, so later setProgress calls see isShowing false
		// and do nothing.
		if (mProgressDialog != null) {
			mProgressDialog.cancel();
		}
	}

}
