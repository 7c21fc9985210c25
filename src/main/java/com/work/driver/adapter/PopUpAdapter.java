/*
 * Shows one plain string per row in an item_popup layout.
 */
package com.work.driver.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;

import java.util.List;

/**
 * 弹出的文字选择列表
 */
public class PopUpAdapter extends CommonAdapter<String> {

	public PopUpAdapter(List<String> mList, Context context) {
		super(context, mList);
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.item_popup;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	private class ViewHolder extends BaseViewHolder {
		@ViewInject(R.id.tv)
		private TextView tv;

		@Override
		public void inflaterContent(int position) {
			// The string itself is the text, so an empty list entry gives a blank row.
			tv.setText(mList.get(position));
		}
	}
}
