/*
 * Renders the piece leaderboard. Each row shows its rank, counted from 1, along with a user name
 * and a count. The top three rows swap the rank number for a medal drawable and use a highlighted
 * row background.
 */
package com.work.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.bean.AwardBankingBean;

import java.util.List;

/**
 * 碎片排行榜
 */
public class AwardRankingAdapter extends CommonAdapter<AwardBankingBean> {

	public AwardRankingAdapter(Context context, List<AwardBankingBean> mList) {
		super(context, mList);
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.item_ranking;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	private class ViewHolder extends BaseViewHolder {

		@ViewInject(R.id.linItem)
		private LinearLayout linItem;

		@ViewInject(R.id.tvRanking)
		private TextView tvRanking;

		@ViewInject(R.id.tvPhoneNum)
		private TextView tvPhoneNum;

		@ViewInject(R.id.tvNumber)
		private TextView tvNumber;

		/**
		 * Indices 0 to 2 give the drawables for first, second and third place.
		 */
		int[] ids = { R.drawable.rank1, R.drawable.rank2,
				R.drawable.rank3 };

		@Override
		@SuppressLint("NewApi")
		public void inflaterContent(int position) {

			// The background and text are reset on every bind, because a recycled view may have
			// shown a top-three row. Position 3 shows "4" on bg_rank2, while position 0 shows no
			// text with rank1 on bg_rank1.
			tvRanking.setBackground(null);
			tvRanking.setText(String.valueOf(position + 1));
			linItem.setBackgroundResource(R.drawable.bg_rank2);
			if (position < 3) {
				tvRanking.setText(null);
				tvRanking.setBackgroundResource(ids[position]);
				linItem.setBackgroundResource(R.drawable.bg_rank1);
			}
			tvPhoneNum.setText(mList.get(position).userName);
			tvNumber.setText(mList.get(position).awardNumber);
		}

	}
}
