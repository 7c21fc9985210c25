/*
 * Builds a full-width share menu from the pop_share layout with two share buttons and a cancel
 * label; every click on them goes to an optional listener, and then the window closes.
 */
package com.work.driver.utils.weixin.core;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.work.driver.R;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

	public void setOnShareListener(OnShareListener onShareListener) {
		this.onShareListener = onShareListener;
	}

	/**
	 * Optional; while null, a click only dismisses the window.
	 */
	private OnShareListener onShareListener;

	public SharePopupWindow(Context context) {
		super();

		LayoutInflater inflater = LayoutInflater.from(context);
		View mMenuView = inflater.inflate(R.layout.pop_share, null);
		ImageButton imgBtnWX = (ImageButton) mMenuView.findViewById(R.id.imgBtnWX);
		ImageButton imgBtnPYQ = (ImageButton) mMenuView.findViewById(R.id.imgBtnPYQ);
		TextView btnCancel = (TextView)mMenuView.findViewById(R.id.tvCancel);

		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// With a non-null background drawable set, these let a touch outside the window dismiss
		// it.
		this.setOutsideTouchable(true);

		// Replaced below by the translucent drawable, since only the last setBackgroundDrawable
		// call takes effect.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		btnCancel.setOnClickListener(this);
		imgBtnPYQ.setOnClickListener(this);
		imgBtnWX.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		
		// All three controls share this one callback, so the listener tells them apart by the view
		// it receives, for example by its id.
		if (onShareListener != null) {
			onShareListener.onShareListener(v);
		}

		// Dismissing after the callback means the listener runs while the window is still showing.
		if (this.isShowing()) {
			this.dismiss();
		}
	}

	public interface OnShareListener {
		public void onShareListener(View v);
	}
}
