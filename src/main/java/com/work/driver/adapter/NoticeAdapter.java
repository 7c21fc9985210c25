/*
 * Binds each Notice to an item_msg row, filling title, content and time.
 */
package com.work.driver.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.bean.Notice;

import java.util.List;

/**
 * 消息列表
 */
public class NoticeAdapter extends CommonAdapter<Notice> {

	public NoticeAdapter(List<Notice> mList, Context context) {
		super(context, mList);
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.item_msg;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	private class ViewHolder extends BaseViewHolder {
		@ViewInject(R.id.tvTitle)
		private TextView tvTitle;

		@ViewInject(R.id.tv_content)
		private TextView tv_content;

		@ViewInject(R.id.tv_date)
		private TextView tv_date;

		@Override
		public void inflaterContent(int position) {
			Notice notice = mList.get(position);
			// Notice.getDataBase fills these fields with optString, so a key missing from the JSON
			// shows as empty text.
			tvTitle.setText(notice.title);
			tv_content.setText(notice.content);
			tv_date.setText(notice.time);
		}
	}
}
