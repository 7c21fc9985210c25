/*
 * Local launch ad with a countdown. The first onCreateView records today's date as the show date,
 * inflates the layout, loads the saved ad image and starts a Handler that ticks once a second.
 * Later calls reuse the cached view and do not restart the timer. Each tick lowers countdown and
 * pops the fragment at zero. onDestroy sets a flag and removes pending ticks. The skip views pop
 * at once; tapping the image, when a jump address is stored, pops and opens it in a WebFragment.
 */
package com.work.driver.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.instrument.DateTools;
import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.activity.BaseActivity;
import com.work.driver.bean.User;
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;

import java.util.Date;

/**
 * 本地开机广告
 */
public class LocalstationAdFragment extends BaseFragment {
	private TextView tv_time;
	private View view;
	private boolean isPopFragment = false;
	/**
	 * Trace: the label starts at 5, and ticks after 1 s, 2 s and so on show 4, 3, 2, 1, 0. The
	 * fifth tick reaches 0 and pops, about five seconds after creation.
	 */
	private int countdown =5;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// A view can only have one parent, so the cached view is detached from its old container
		// before it is returned again.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			// The date is stored through DateTools.format_yyyyMMdd only when the view is first
			// built.
			User.saveLocalstationAdDate(getActivity(), DateTools.format_yyyyMMdd(new Date()));
			view = inflater.inflate(R.layout.fragment_ad_index, container, false);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_time.setText(countdown + "");
			ImageView img_ad = (ImageView) view.findViewById(R.id.img_ad);
			((BaseActivity) getActivity()).mBitmapTools.disPlay(img_ad, User.getLocalstationOpenAd(getActivity()));
			handler.sendEmptyMessageDelayed(1, 1000);
		}
		return view;
	}

	// 每秒倒计时一次，归零后关闭广告页
	Handler handler = new Handler() {
		// Message what 1 is the only tick code. Each tick re-posts itself until countdown reaches
		// 0.
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				try {
					tv_time.setText("" + (--countdown));
					if (countdown == 0&&!isPopFragment ) {
						popFragment();
					} else {
						handler.sendEmptyMessageDelayed(1, 1000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	};


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Setting the flag and removing what-1 messages stops ticks that were already queued from
		// acting on a destroyed fragment.
		isPopFragment = true;
		handler.removeMessages(1);
	}
	
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		
	}

	@Override
	public void notifyDataSetChanged() {}

	@Override
	public void setClickEvent(View v) {
		v.findViewById(R.id.rel_skip).setOnClickListener(this);
		v.findViewById(R.id.tv_skip).setOnClickListener(this);
		v.findViewById(R.id.img_ad).setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.rel_skip:
		case R.id.tv_skip:
			popFragment();
			break;
		case R.id.img_ad:
			if (!TextUtils.isEmpty(User.getLocalstationOpenAdJump(getActivity()))) {
				// The ad is popped first, then WebFragment replaces into R.id.other_container with
				// the stored jump value under K.KEY_URL.
				popFragment();
				Bundle data = new Bundle();
				data.putString(K.KEY_URL, User.getLocalstationOpenAdJump(getActivity()));
				replaceFragment(new WebFragment(), data, R.id.other_container, true);
			}
			break;
		default:
			break;
		}

	}

}
