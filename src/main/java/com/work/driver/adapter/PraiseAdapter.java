/*
 * Lists who liked the user's posts. Each PraiseBean row shows the avatar, the nickname and the
 * time, falling back to a default picture and the tip_nname text when a value is empty.
 */
package com.work.driver.adapter;

import android.content.Context;
import android.widget.TextView;

import com.library.app.view.CircleImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.bean.PraiseBean;
import com.work.driver.utils.TextUtils;

import java.util.List;

/**
 * 被赞列表
 */
public class PraiseAdapter extends CommonAdapter<PraiseBean> {

	public PraiseAdapter(Context context, List<PraiseBean> mList) {
		super(context, mList);
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.item_praise_list;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	private class ViewHolder extends BaseViewHolder {
		@ViewInject(R.id.circleImageView1)
		private CircleImageView img;

		@ViewInject(R.id.tvName)
		private TextView tvName;

		@ViewInject(R.id.tvTime)
		private TextView tvTime;

		@Override
		public void inflaterContent(int position) {
			// The default image is set explicitly because holders are reused, so a row with no
			// avatar would otherwise keep the previous row's picture.
			PraiseBean bean = mList.get(position);
			// 没有头像、昵称时显示默认的
			if (TextUtils.isEmpty(bean.img))
				img.setImageResource(R.drawable.person);
			else
				mBitmapTools.disPlay(img, bean.img);
			tvName.setText(TextUtils.isEmpty(bean.nname) ? mContext
					.getString(R.string.tip_nname) : bean.nname);
			tvTime.setText(bean.time);
		}
	}
}
