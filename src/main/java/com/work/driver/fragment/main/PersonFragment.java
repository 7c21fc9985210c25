/*
 * Shows the driver's profile page (nickname, points, partner status, praise count, avatar) inside
 * a pull-to-refresh scroll view and routes taps to other screens or fragments. Profile data comes
 * from the host NewContainerActivity's driverBean when it has one; otherwise httpGetUserInfo
 * requests it, and onDataRequestSucceed stores the parsed bean, hands it back to the activity and
 * fills the views. Pull-to-refresh, notifyDataSetChanged and a successful return from the
 * add-partner screen (request code 200) all request the user info again. One static instance is
 * handed out by getInstance and cleared in onDestroy.
 */
package com.work.driver.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.library.app.instrument.Common;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.CircleImageView;
import com.library.app.view.CusToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.activity.AddSubUserActivity;
import com.work.driver.activity.MessagesActivity;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.activity.PraiseActivity;
import com.work.driver.activity.SettingActivity;
import com.work.driver.activity.SubUserActivity;
import com.work.driver.activity.wallet.MyWalletActivity;
import com.work.driver.bean.DriverNewBean;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.fragment.EditInfoFragment;
import com.work.driver.fragment.MyOrderFragment;
import com.work.driver.fragment.RecommendDetailedFragment;
import com.work.driver.parser.GetUserInfoNewParser;
import com.work.driver.utils.API;
import com.work.driver.utils.DialogTools;
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;
import com.work.driver.utils.Umeng;

public class PersonFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener {

	/**
	 * Shared instance returned by getInstance; reset in onDestroy so the next call builds a fresh
	 * fragment.
	 */
	private static PersonFragment mPersonFragment;

	public static PersonFragment getInstance() {
		if (mPersonFragment == null)
			mPersonFragment = new PersonFragment();
		return mPersonFragment;
	}

	@ViewInject(R.id.scrollPerson)
	private PullToRefreshScrollView scrollPerson;// 下拉刷新

	@ViewInject(R.id.linWallet)
	private LinearLayout linWallet;// 我的钱包

	@ViewInject(R.id.linTask)
	private LinearLayout linTask;// 任务助手

	@ViewInject(R.id.linPartner)
	private LinearLayout linPartner;// 添加对班

	@ViewInject(R.id.linOrder)
	private LinearLayout linOrder;// 我的订单

	@ViewInject(R.id.linPraise)
	private LinearLayout linPraise;// 我的获赞

	@ViewInject(R.id.tvNName)
	private TextView tvNName;// 用户昵称

	@ViewInject(R.id.tvIntegral)
	private TextView tvIntegral;// 用户积分

	@ViewInject(R.id.tvPartner)
	private TextView tvPartner;// 用户当前是否有对班

	@ViewInject(R.id.tvPraiseNum)
	private TextView tvPraiseNum;// 用户当前获赞数

	@ViewInject(R.id.imgPhoto)
	private CircleImageView imgPhoto;// 用户头像

	@ViewInject(R.id.linDetailed)
	private LinearLayout linDetailed;// 推荐详细

	@ViewInject(R.id.linCall)
	private LinearLayout linCall;// 点击呼叫

	@ViewInject(R.id.linSetting)
	private LinearLayout linSetting;// 设置

	@ViewInject(R.id.linMsg)
	private LinearLayout linMsg;

	@ViewInject(R.id.tvExit)
	private TextView tvExit;

	/**
	 * Profile data for the page, taken from the host activity in onCreate or from a user-info
	 * response, and null until one of those happens.
	 */
	private DriverNewBean driverBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the views exist so onViewCreated can skip the network request when the
		// container already holds the data.
		if (getActivity() instanceof NewContainerActivity)
			driverBean = ((NewContainerActivity) getActivity()).driverBean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_person);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setTitle(R.string.title_person);
		tvExit.setVisibility(View.VISIBLE);

		// With no cached bean the views keep their layout defaults until the request result
		// reaches onDataRequestSucceed.
		if (driverBean != null)
			inflateData(driverBean);
		else
			httpGetUserInfo();
	}

	/**
	 * Fills the views from the field this.driverBean, so callers set that field before calling.
	 */
	public void inflateData(DriverNewBean driverBean) {
		if (!TextUtils.isEmpty(this.driverBean.nickname))
			tvNName.setText(this.driverBean.nickname);
		else
			tvNName.setText(R.string.tv_nname);

		if (this.driverBean != null)
			tvIntegral.setText(this.driverBean.inum + "");

		if (this.driverBean != null) {
			// Label follows the same cases as the linPartner click: isprim true with an empty
			// child gives the add label, isprim true with a child gives the change label, isprim
			// false gives the view label.
			if (this.driverBean.isprim) {
				if (!TextUtils.isEmpty(this.driverBean.child))
					tvPartner.setText("变更对班");
				else
					tvPartner.setText("添加对班");
			} else
				tvPartner.setText("查看对班");
		}

		if (this.driverBean != null)
			tvPraiseNum.setText(this.driverBean.etimes + "");

		// An empty image path falls back to the bundled person drawable instead of loading a
		// remote image.
		if (!TextUtils.isEmpty(this.driverBean.img))
			mBitmapTools.disPlay(imgPhoto, this.driverBean.img);
		else
			imgPhoto.setImageResource(R.drawable.person);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof GetUserInfoNewParser) {
			GetUserInfoNewParser userInfoParser = ((GetUserInfoNewParser) parser);
			// Storing the bean in the container too means a recreated fragment picks it up in
			// onCreate without another request.
			driverBean = userInfoParser.driverBean;
			if (getActivity() instanceof NewContainerActivity)
				((NewContainerActivity) getActivity())
						.setDriverBean(driverBean);
			inflateData(driverBean);
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		// Avatar and nickname both open the info editor in other_container.
		case R.id.imgPhoto:
		case R.id.tvNName:
			replaceFragment(new EditInfoFragment(), null,
					R.id.other_container, true);
			break;
		case R.id.linWallet: {
			Intent wallet = new Intent(getActivity(), MyWalletActivity.class);
			startActivity(wallet);
		}
			break;
		case R.id.linTask: {
			Bundle bundle = new Bundle();
			bundle.putString(K.KEY_URL, API.taskList);
			replaceFragment(new TaskAssistFragment(), bundle,
					R.id.other_container, true);
		}
			break;
		case R.id.linPartner: {
			// The level check needs the bean; when it is missing a fetch starts and this tap does
			// nothing, so the user taps again once data arrives.
			if (driverBean == null) {
				httpGetUserInfo();
				return;
			}
			// 添加对班（帐户等级只对高级司机用户开放）
			if (driverBean.accountLevel == 1)
				CusToast.makeText(getActivity(), "添加对班只对高级司机用户开放",
						Toast.LENGTH_SHORT).show();
			else if (driverBean.accountLevel == 2) {
				// For level 2, a primary account without a partner goes to the add screen with
				// request code 200, which onActivityResult watches; every other level-2 case opens
				// the partner list. Levels other than 1 and 2 do nothing.
				if (driverBean.isprim
						&& TextUtils.isEmpty(driverBean.child)) {
					Intent pat = new Intent(getActivity(),
							AddSubUserActivity.class);
					startActivityForResult(pat, 200);
				} else {
					Intent look = new Intent(getActivity(),
							SubUserActivity.class);
					startActivity(look);
				}
			}
		}
			break;
		case R.id.linOrder:
			replaceFragment(new MyOrderFragment(), null, R.id.other_container,
					true);
			break;
		case R.id.linPraise:
			// Same gate as the partner entry: fetch and ignore the tap while the bean is null.
			if (driverBean == null) {
				httpGetUserInfo();
				return;
			}
			// 我的获赞（帐户等级只对高级司机用户开放）
			if (driverBean.accountLevel == 1)
				CusToast.makeText(getActivity(), "获赞功能只对高级司机用户开放",
						Toast.LENGTH_SHORT).show();
			else if (driverBean.accountLevel == 2) {
				Intent praise = new Intent(getActivity(), PraiseActivity.class);
				startActivity(praise);
			}
			break;
		case R.id.linSetting: {
			Intent setting = new Intent(getActivity(), SettingActivity.class);
			startActivity(setting);
		}
			break;
		case R.id.linCall:
			// 点击呼叫电话
			Common.showCall(getActivity(), getString(R.string.PHONE));
			break;
		case R.id.linMsg: {
			Intent msg = new Intent(getActivity(), MessagesActivity.class);
			startActivity(msg);
		}
			break;
		case R.id.linDetailed: {
			Bundle bundleDetailed = new Bundle();
			bundleDetailed.putString(K.KEY_URL, API.recommendDetail);
			replaceFragment(new RecommendDetailedFragment(), bundleDetailed,
					R.id.other_container, true);
		}
			break;
		case R.id.tvExit:
			// Records an analytics event before showing the exit-app dialog.
			Umeng.onEvent(getActivity(), "10031");
			DialogTools.showCloseAPP(getActivity());
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		linWallet.setOnClickListener(this);
		linTask.setOnClickListener(this);
		linPartner.setOnClickListener(this);
		linOrder.setOnClickListener(this);
		linPraise.setOnClickListener(this);
		linSetting.setOnClickListener(this);
		linCall.setOnClickListener(this);
		linDetailed.setOnClickListener(this);
		tvExit.setOnClickListener(this);
		linMsg.setOnClickListener(this);
		imgPhoto.setOnClickListener(this);
		tvNName.setOnClickListener(this);
		// 下拉刷新
		scrollPerson.setOnRefreshListener(this);
	}

	@Override
	public void notifyDataSetChanged() {
		httpGetUserInfo();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The spinner stops at once instead of waiting for the request; new data shows up later
		// through onDataRequestSucceed.
		refreshView.onRefreshComplete();
		httpGetUserInfo();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK together with request code 200 triggers a reload; cancelled or other
		// results leave the page as it is.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 200:// 添加对班的处理
				httpGetUserInfo();
				break;
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static reference keeps getInstance from returning a destroyed fragment.
		mPersonFragment = null;
	}
}
