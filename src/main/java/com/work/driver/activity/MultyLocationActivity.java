/*
 * Shows the treasure-map screen with one chest a day. Tapping the chest sends a LotterdrawParser
 * request. On success, today's date is saved on User, the chest is hidden and a dialog shows the
 * prize. onCreate compares that saved date with today's DateTools string, so the chest stays
 * hidden for the rest of the day once opened.
 */
package com.work.driver.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.instrument.DateTools;
import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.parser.wabao.LotterdrawParser;
import com.work.driver.utils.TextUtils;

import java.util.Date;

/**
 * 周边挖宝:每天可开一次宝箱抽奖
 */
public class MultyLocationActivity extends BaseActivity {

	@ViewInject(R.id.imgTicket)
	private View imgTicket;// 今天的宝箱

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_frg_map);
		ViewUtils.inject(this);
		setTitle(R.string.title_award_map);
		setBackAble();
		// The date is saved only in onDataRequestSucceed, so a failed request leaves the chest
		// available to tap again.
		if (DateTools.format_yyyyMMdd(new Date()).equals(User.getBaoxiangDate(this)))
			imgTicket.setVisibility(View.GONE);
	}

	@Override
	public void setEvent() {
		imgTicket.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.imgTicket:
			http(true, new LotterdrawParser(this), v);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof LotterdrawParser) {
			// Saving comes before the dialog, so leaving the screen while it is open still counts
			// the day as used.
			User.saveBaoxiangDate(this, DateTools.format_yyyyMMdd(new Date()));
			imgTicket.setVisibility(View.GONE);
			showAward((LotterdrawParser) parser);
		}
	}

	/**
	 * 显示抽中的奖品,没有奖品时提示
	 */
	private void showAward(LotterdrawParser parser) {
		final Dialog dialog = new Dialog(this, R.style.Custom_Dialog);
		View v = getLayoutInflater().inflate(R.layout.dialog_wabao, null);
		TextView tvAwardName = (TextView) v.findViewById(R.id.tvAwardName);
		// An empty award name means nothing was won; the image view then keeps whatever the layout
		// defines.
		if (TextUtils.isEmpty(parser.awardName)) {
			tvAwardName.setText("宝箱是空的，明天再来吧");
		} else {
			tvAwardName.setText(parser.awardName);
			mBitmapTools.disPlay((ImageView) v.findViewById(R.id.imgContent), parser.awardImg);
		}
		v.findViewById(R.id.imgBtnClose).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(v);
		dialog.show();
	}
}
