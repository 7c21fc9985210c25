/*
 * Hosts the main screen, where five tab fragments share one container and are switched by hiding
 * them all and then showing or adding the chosen one, tagged "1" to "5". onCreate makes a per-user
 * folder, starts the background service, picks up any tab fragments already restored by tag and
 * opens tab 3. The driver bean comes from the launching intent, a login result or a user-info
 * request; once known, a higher server version code makes the handler show the update dialog one
 * second later. Back presses go to the current fragment first, then the back stack, then tab 3,
 * and finally send the task to the background.
 */
package com.work.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.library.app.download.DownloadManager;
import com.library.app.download.DownloadService;
import com.library.app.instrument.DateTools;
import com.library.app.instrument.LogOut;
import com.library.app.instrument.PhoneInfo;
import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;
import com.work.driver.R;
import com.work.driver.bean.DriverNewBean;
import com.work.driver.bean.User;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.fragment.GuideFragment;
import com.work.driver.fragment.LocalstationAdFragment;
import com.work.driver.fragment.main.InternetFragment;
import com.work.driver.fragment.main.LocalFragment;
import com.work.driver.fragment.main.LocalWebFragment;
import com.work.driver.fragment.main.PersonFragment;
import com.work.driver.fragment.main.ShoppingFragment;
import com.work.driver.fragment.main.TaskFragment;
import com.work.driver.parser.GetUserInfoNewParser;
import com.work.driver.server.BackgroundService;
import com.work.driver.server.TaskService;
import com.work.driver.utils.DialogTools;
import com.work.driver.utils.K;
import com.work.driver.utils.MyTabLayoutUtil;
import com.work.driver.utils.StatisticsUtils;
import com.work.driver.utils.TextUtils;
import com.work.driver.utils.weixin.WXPayMannager;

import java.io.File;
import java.util.Date;

public class NewContainerActivity extends BaseActivity implements
		MyTabLayoutUtil.OnTabSelectedListener {

	/***** fragment 切换 *******/
	private FragmentManager mFragmentManager;
	
	/**
	 * The five tab fragments; null means that tab has not been added yet, and hideFragments and
	 * notifyDataSetChangedFragment skip nulls.
	 */
	private BaseFragment mTaskFragment, mShoppingFragment, mInternetFragment,
			mLocalFragment, mPersonalFragment;
	/**
	 * Selected tab, normally 1 to 5; onBackPressed compares it with 3, the tab onCreate opens, so
	 * it starts at 3.
	 */
	private int mPostion = 3;
	private MyTabLayoutUtil myTabLayout;

	public WXPayMannager wxPayMannager;
	public DownloadManager downloadManager;
	
	private StatisticsUtils mStatisticsUtils;
	/**
	 * Can stay null until the intent, a login result or the user-info response sets it, so every
	 * statistics call checks for null before reading did.
	 */
	public DriverNewBean driverBean;
	
	
	public void setDriverBean(DriverNewBean driverBean) {
		this.driverBean = driverBean;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialized with the application context before the layout is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_new_container);
		ViewUtils.inject(this);
		// Per-user folder under K.PATH; mkdirs also creates any missing parent folders.
		String rootPath = K.PATH + User.getName(this);
		File file = new File(rootPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		driverBean = (DriverNewBean) getIntent().getSerializableExtra(K.KEY_data);
		wxPayMannager = new WXPayMannager(this);
		downloadManager = DownloadService.getDownloadManager(this, User.getName(this));
		// Until the guide flag is set, the guide is placed over the tabs in other_container.
		if (!User.getGuide(this)) {
			replaceFragment(new GuideFragment(), null, R.id.other_container, true);
		}
		startBackService();
		mStatisticsUtils = StatisticsUtils.getSingle(this);
		myTabLayout = new MyTabLayoutUtil(this);
		myTabLayout.setOnTabSelectedListener(this);
		mFragmentManager = getSupportFragmentManager();
		// After a recreation the tabs come back with the saved state; they are found by their tags.
		mTaskFragment = (BaseFragment) mFragmentManager.findFragmentByTag("1");
		mShoppingFragment = (BaseFragment) mFragmentManager.findFragmentByTag("2");
		mInternetFragment = (BaseFragment) mFragmentManager.findFragmentByTag("3");
		mLocalFragment = (BaseFragment) mFragmentManager.findFragmentByTag("4");
		mPersonalFragment = (BaseFragment) mFragmentManager.findFragmentByTag("5");
		// Tab 3 is the starting tab; the tab bar highlight and the fragment switch are updated by
		// separate calls.
		myTabLayout.setTabSelect(3);
		onTabSelected(3);
		// With no bean from the intent, the version check waits for the user-info response in
		// onDataRequestSucceed; otherwise it runs now.
		if (driverBean == null) {
			httpGetUserInfo();
		} else if (PhoneInfo.getSoftwareVersionCode(this) < driverBean.versioncode) {
			handler.sendEmptyMessageDelayed(0, 1000);
		}
		// The start event passes null as the id when there is no bean, while the tab events pass
		// an empty string.
		mStatisticsUtils.setEvent(this, driverBean== null? null:driverBean.did, K.appStart);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on every resume; starting a service that is already running delivers another start
		// command to it rather than creating a second instance.
		startTaskService();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; a login result replaces driverBean with the bean in
		// its K.KEY_RESULT extra.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case K.Login:
				driverBean = (DriverNewBean) data.getSerializableExtra(K.KEY_RESULT);
				LogOut.e("===>" + driverBean.toString());
				break;

			default:
				break;
			}

		}
	}

	/**
	 * 启动后台服务
	 */
	private void startBackService() {
		Intent intent = new Intent(this, BackgroundService.class);
		startService(intent);
	}

	/**
	 * 启动任务服务
	 */
	public void startTaskService() {
		Intent intent = new Intent(this, TaskService.class);
		startService(intent);
	}

	@Override
	public void setEvent() {
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	private void httpGetUserInfo(){
		GetUserInfoNewParser parser = new GetUserInfoNewParser(this);
		// The response is handled in onDataRequestSucceed, which stores the bean and runs the
		// version check.
		http(true, parser, null);
	}
	
	/**
	 * 获取微信支付id
	 * 
	 * @param body
	 *            商家名称
	 * @param out_trade_no
	 *            必传 商户网站唯一订单号 必须唯一
	 * @param total_fee
	 *            交易金额 0.15
	 * @param notify_url
	 *            服务器异步通知页面路径
	 */
	public void preTask(String body, String out_trade_no, String total_fee,
			String notify_url) {
		// Passes the order details straight to the WeChat pay manager created in onCreate.
		wxPayMannager.preTask(body, out_trade_no, total_fee, notify_url);
	}

	@Override
	public void onTabSelected(int position) {
		// 开启Fragment事务
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// 因为每次进来之后只会显示其中的一个fragment，所以在这里我们需要先隐藏起来所有的fragment，以防止出现重叠现象
		hideFragments(transaction);
		// Stored before the switch, so a position outside 1 to 5 is still recorded, adds nothing
		// and leaves every tab hidden.
		mPostion = position;
		switch (position) {
		case 1:
			if (mTaskFragment == null) {
				// 如果内存中为空，就添加到事务中
				mTaskFragment = TaskFragment.getInstance();
				// The tag given to add is the one onCreate looks up after a recreation, so it must
				// stay in step with the tab number.
				transaction.add(R.id.container, mTaskFragment, "1");
			} else {
				// 如果内存中不为空，就直接显示出来
				transaction.show(mTaskFragment);
			}
			mStatisticsUtils.setEvent(this, driverBean == null ? "":driverBean.did, K.tabTask);
			break;
		case 2:
			if (mShoppingFragment == null) {
				mShoppingFragment = ShoppingFragment.getInstance();
				transaction.add(R.id.container, mShoppingFragment, "2");
			} else {
				transaction.show(mShoppingFragment);
			}
			mStatisticsUtils.setEvent(this, driverBean == null? "":driverBean.did, K.tabShop);
			break;
		case 3:
			if (mInternetFragment == null) {
				mInternetFragment = InternetFragment.getInstance();
				transaction.add(R.id.container, mInternetFragment, "3");
			} else {
				transaction.show(mInternetFragment);
			}
			mStatisticsUtils.setEvent(this, driverBean == null? "":driverBean.did, K.tabIntenrnet);
			break;
		case 4:
			// The local-station ad is opened over the tabs only when an ad image URL is stored and
			// the stored ad date differs from today's yyyyMMdd string; if they are equal, no ad
			// opens.
			String imgUrl = User.getLocalstationOpenAd(this);
			if(!TextUtils.isEmpty(imgUrl)&&!DateTools.format_yyyyMMdd(new Date()).equals(User.getLocalstationAdDate(this)))
				replaceFragment(new LocalstationAdFragment(), null, R.id.other_container, true);
			// The fragment type is chosen only on the first add: a web fragment for the stored
			// local station if one is set, otherwise LocalFragment. Later visits only show it, so
			// a change to the stored station does not swap it.
			if (mLocalFragment == null) {
				if(!TextUtils.isEmpty(User.getLocalstation(this))){
					mLocalFragment = LocalWebFragment.getInstance(User.getLocalstation(this));
					transaction.add(R.id.container, mLocalFragment, "4");
				}else{
					mLocalFragment = LocalFragment.getInstance();
					transaction.add(R.id.container, mLocalFragment, "4");
				}
					
			} else {
				transaction.show(mLocalFragment);
			}
			
			mStatisticsUtils.setEvent(this, driverBean == null? "":driverBean.did, K.tabLocal);
			break;
		case 5:
			if (mPersonalFragment == null) {
				mPersonalFragment = PersonFragment.getInstance();
				transaction.add(R.id.container, mPersonalFragment, "5");
			} else {
				transaction.show(mPersonalFragment);
			}
			mStatisticsUtils.setEvent(this, driverBean == null? "":driverBean.did, K.tabPersion);
			break;
		default:
			break;
		}
		// commitAllowingStateLoss lets the switch go through even after the state has been saved;
		// the change may then be lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	/** * 隐藏所有fragment */
	private void hideFragments(FragmentTransaction transaction) {
		// 首先判断Fragment是否为空，不为空的话就进行隐藏
		if (mTaskFragment != null) {
			transaction.hide(mTaskFragment);
		}
		if (mShoppingFragment != null) {
			transaction.hide(mShoppingFragment);
		}
		if (mInternetFragment != null) {
			transaction.hide(mInternetFragment);
		}
		if (mLocalFragment != null) {
			transaction.hide(mLocalFragment);
		}
		if (mPersonalFragment != null) {
			transaction.hide(mPersonalFragment);
		}
	}

	/**
	 * Only the tab that exists and is visible gets notifyDataSetChanged; hidden tabs are not
	 * refreshed here.
	 */
	public void notifyDataSetChangedFragment() {
		if (mTaskFragment != null&&!mTaskFragment.isHidden())
			mTaskFragment.notifyDataSetChanged();
		if (mShoppingFragment != null&&!mShoppingFragment.isHidden())
			mShoppingFragment.notifyDataSetChanged();
		if (mInternetFragment != null&&!mInternetFragment.isHidden())
			mInternetFragment.notifyDataSetChanged();
		if (mLocalFragment != null&&!mLocalFragment.isHidden())
			mLocalFragment.notifyDataSetChanged();
		if (mPersonalFragment != null&&!mPersonalFragment.isHidden())
			mPersonalFragment.notifyDataSetChanged();
	}
	
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		// Only the user-info response is handled; it replaces driverBean and then compares the
		// installed version code with the bean's versioncode.
		if(parser instanceof GetUserInfoNewParser){
			GetUserInfoNewParser infoNewParser = (GetUserInfoNewParser) parser;
			driverBean = infoNewParser.driverBean;
			if (PhoneInfo.getSoftwareVersionCode(this) < driverBean.versioncode) {
				handler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// The current fragment can consume the press; if it does, nothing else happens.
		if(absFragment!=null&&absFragment.onBackPressed())
			return;
		// Entries on the back stack are popped by the default handling before any tab change.
		if(mFragmentHelp.getBackStackEntryCount()>0){
			super.onBackPressed();
		} else if (mPostion != 3) {
			myTabLayout.setTabSelect(3);
			onTabSelected(3);
		} else
			moveTaskToBack(true);
	}
	/**
	 * Opens a tab for other callers by updating the tab bar and the fragments, just as onCreate
	 * does.
	 */
	public void openTab(int postion){
		myTabLayout.setTabSelect(postion);
		onTabSelected(postion);
	}
	/**
	 * Every message shows the update dialog using the current driverBean's apkUrl and isUpgrade,
	 * so messages are sent only after the bean is set.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			DialogTools.showVersionUpdate(NewContainerActivity.this,
					driverBean.apkUrl, driverBean.isUpgrade);
		};
	};

}
