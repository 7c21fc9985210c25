/*
 * Shows a full-screen ad image with a countdown and then sends the user on. If a token is stored
 * it goes to the main container activity; otherwise it goes to the login fragment. The view is
 * inflated once and cached in a field. A Handler posts a delayed message each second to lower the
 * counter and update the label, and at zero it calls the same routing method the skip controls
 * use. Tapping the image instead opens a web fragment on the stored link.
 */
package com.work.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.activity.BaseActivity;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.User;
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;
import com.work.driver.utils.Umeng;

public class AdIndexFragment extends BaseFragment {
	public static final String TAG = "AdIndexFragment";
	private View view;
	/**
	 * Seconds left. The label starts at 5, then shows 4 down to 1, and routing happens on the tick
	 * that reaches 0, about five seconds after the view is first created.
	 */
	private int countdown = 5;
	private TextView tv_time;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On a repeat call the cached view is detached from its old parent so it can be returned
		// again. The countdown is started only in the else branch, so a re-created view does not
		// start a second chain.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(R.layout.fragment_ad_index, container, false);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_time.setText(getString(R.string.tv_time, countdown));
			ImageView img_ad = (ImageView) view.findViewById(R.id.img_ad);
			((BaseActivity) getActivity()).mBitmapTools.disPlay(img_ad, User.getImgPath(getActivity()));
			// First tick after one second; 1 is the only message code the handler acts on.
			handler.sendEmptyMessageDelayed(1, 1000);
		}
		
		return view;
	}
	

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.img_ad:// 广告
			Umeng.onEvent(getActivity(), "10042");
			Bundle bundle = new Bundle();
			bundle.putString(K.KEY_URL, User.getImgLink(getActivity()));
			replaceFragment(new WebFragment(), bundle, R.id.container, false);
			break;
		case R.id.rel_skip:
		case R.id.tv_skip:
			toNext();
			break;

		default:
			break;
		}
	}
	
	// 倒计时，每秒刷新一次，到0时跳转
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				try {
					// Once countdown reaches 0, no further message is posted, so the chain stops after a
					// single toNext call.
					tv_time.setText(getString(R.string.tv_time, --countdown));
					if (countdown == 0) {
						toNext();
					} else {
						handler.sendEmptyMessageDelayed(1, 1000);
					}
				}  catch (final Exception e) {
					e.printStackTrace();
				}
			}
		};
	};
	
	/* 
	 * 跳转下一步
	 */
	private void toNext() {
		// Both routes need the activity, so nothing happens once the fragment is detached.
		if (getActivity() != null) {
			// Any non-empty stored token is treated as logged in.
			if (!TextUtils.isEmpty(User.getToken(getActivity()))) {
				toMainActivity();
			} else {
				try {
					replaceFragment(new LoginFragment(), null, R.id.container, false);
				} catch (Exception e) {
					LogOut.e(getFragmentName() + e.getMessage());
				}
			}
		}
	}

	/* 
	 * 跳转主页
	 */
	private void toMainActivity() {
		getActivity().finish();
		Intent intent = new Intent(getActivity(), NewContainerActivity.class);
		startActivity(intent);
	}


	@Override
	public void setClickEvent(View v) {
		// These listeners point at this fragment, whose inherited onClick forwards to
		// onClickEvent.
		v.findViewById(R.id.rel_skip).setOnClickListener(this);
		v.findViewById(R.id.tv_skip).setOnClickListener(this);
		v.findViewById(R.id.img_ad).setOnClickListener(this);
	}

	@Override
	public void notifyDataSetChanged() {
		
	}

	/**
	 * 获取fragment名称
	 * @return
	 */
	public String getFragmentName() {
		return this.getClass().getSimpleName();
	}
}
