/*
 * Main driver screen: it shows sign-in counts, points, avatar, a date-and-time display and Wi-Fi
 * status, and routes taps to other screens. Driver data arrives as a DriverBean from the launching
 * intent and again after each log-in or count request, and initData redraws everything from it.
 * All UI updates pass through one Handler keyed by message code: 0 starts a scan, 1 acts on scan
 * results, 3 stops the Wi-Fi animation, and 5 redraws the clock. The click handler, the Handler
 * and getScan share the isSearch and startScan flags. The animation object is created in onStart,
 * so the scan steps depend on onStart having run.
 */
package com.work.driver.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.exception.ExceptionCode;
import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.instrument.DateTools;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.CircleImageView;
import com.work.driver.R;
import com.work.driver.bean.DriverBean;
import com.work.driver.bean.User;
import com.work.driver.parser.CountInfoParser;
import com.work.driver.parser.LoginParser;
import com.work.driver.parser.SignInParser;
import com.work.driver.server.BackgroundService;
import com.work.driver.utils.API;
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;
import com.work.driver.utils.WifiAdmin;

import java.util.Date;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * 主页面
 */
@SuppressLint("NewApi")
public class MainActivity extends BaseActivity {

	private ImageView open;
	private CircleImageView person_icon;
	private TextView tv_person_integral, tv_stims, tv_etimes, tv_tetimes,tv_wifi_ssid, tv_month, tv_day, tv_time;
	private Button btn_signin;

	public static final String TAG = "MainActivity";
	private String user, pwd;
	private MenuDrawer mMenuDrawer;
	private ImageView img_wifi_icon, img_hint1, img_hint2;
	/**
	 * Ticks the clock once a second while today's sign-in is still open; initData starts and stops
	 * it.
	 */
	private TimerThread mThread;
	/**
	 * True from a successful startScan until getScan reports a result; while true, further scan
	 * taps are refused with a toast.
	 */
	private boolean isSearch = false;
	private AnimationDrawable anim;
	private final int time = 5;
	/**
	 * Latest message id from the server; showMsgTip compares it with the id stored in User to
	 * decide on the red dots.
	 */
	private String msgID;
	private DriverBean driverBeanFromLogin;
	/**
	 * startScan marks that the next scan result should be acted on; without it, message 1 does
	 * nothing.
	 */
	private boolean isClick = false,mBound=false,startScan=false;
	private BackgroundService mService;

	/**
	 * Runs on the thread that created the activity, so TimerThread and scan callbacks can post
	 * here to touch views safely.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				toSearch();
				break;
			case 1:
				if (startScan) {
					try {
						// Only scan results matching K.KEY_WIFI are considered; the first match is
						// the one connected to.
						List<ScanResult> lists = mWifiAdmin.getScanResult(K.KEY_WIFI);
						if (lists != null&&lists.size() > 0) {
							getScan(false);
							WifiInfo w = mWifiAdmin.getConnectionInfo();
							// 已连接目标网络时保留扫描标记并直接返回
							if (w != null && w.getSSID().contains(K.KEY_WIFI)) {
								break;
							}
							mWifiAdmin.connect(lists.get(0),MainActivity.this);
						} else {
							getScan(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Cleared after handling, including after an exception, so one tap leads to at
					// most one connect attempt.
					startScan = false;
				}
				break;
			case 3:
				destroyAnim();
				break;
			// time is 5, the code TimerThread sends every second.
			case time:
				setCurTime(null);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMenuDrawer = MenuDrawer.attach(this);
		mMenuDrawer.setContentView(R.layout.activity_main);
		mMenuDrawer.setMenuView(R.layout.left_menu);
		// Makes the menu button the drawer's active view.
		mMenuDrawer.setActiveView(findViewById(R.id.img_open));
		// init must come first: initData uses the views and mThread that init creates.
		init();
		initData();
		// 启动服务
		start();
	}

	private void init() {
		Intent intent = getIntent();
		driverBeanFromLogin = (DriverBean) intent
				.getSerializableExtra(K.KEY_data);
		open = (ImageView) findViewById(R.id.img_open);
		person_icon = (CircleImageView) findViewById(R.id.person_icon);
		tv_person_integral = (TextView) findViewById(R.id.tv_person_integral);
		tv_stims = (TextView) findViewById(R.id.tv_stims);
		tv_etimes = (TextView) findViewById(R.id.tv_etimes);
		tv_tetimes = (TextView) findViewById(R.id.tv_tetimes);
		btn_signin = (Button) findViewById(R.id.btn_signin);
		tv_wifi_ssid = (TextView) findViewById(R.id.wifi_ssid);
		img_wifi_icon = (ImageView) findViewById(R.id.wifi_icon);
		img_hint1 = (ImageView) findViewById(R.id.icon_hint1);
		img_hint2 = (ImageView) findViewById(R.id.icon_hint2);
		tv_month = (TextView) findViewById(R.id.tv_month);
		tv_day = (TextView) findViewById(R.id.tv_day);
		tv_time = (TextView) findViewById(R.id.tv_time);
		findViewById(R.id.qr_code).setVisibility(View.VISIBLE);
		mWifiAdmin = WifiAdmin.getInstance(this);
		mThread = new TimerThread();
	}

	// 显示消息小红点
	private void showMsgTip() {
		LogOut.e("本地:" + User.getMsgId(this));
		LogOut.e("driverBeanFromLogin.msgId:" + driverBeanFromLogin.msgId);
		if (TextUtils.isEmpty(msgID) || msgID.equals(User.getMsgId(this))) {
			img_hint1.setVisibility(View.GONE);
			img_hint2.setVisibility(View.GONE);
		} else {
			img_hint1.setVisibility(View.VISIBLE);
			img_hint2.setVisibility(View.VISIBLE);
		}
	}
	
	// 设置当前时间
	private void setCurTime(String times) {
		try {
			if (TextUtils.isEmpty(times)) {
				// With no server time, the device's current time is formatted in the same
				// "yyyy-MM-dd HH:mm:ss" shape that is parsed below.
				times = DateTools.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
			}
			String[] arry = times.split(" ");
			String[] day = arry[0].split("-");
			// Parsing to int drops a leading zero, so a month field of "03" shows as 3月. A
			// malformed string throws, and the catch leaves the labels unchanged.
			tv_month.setText(Integer.parseInt(day[1])+"月");
			tv_day.setText(Integer.parseInt(day[2])+"日");
			tv_time.setText(arry[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		user = User.getName(this);
		pwd = User.getPwd(this);
		// The animation is rebuilt on every start, replacing the one used by toSearch and getScan.
		img_wifi_icon.setBackgroundResource(R.anim.wifi_anim);
		anim = (AnimationDrawable) img_wifi_icon.getBackground();
		getScan(true);
		// A silent log-in on each start refreshes the counts; its result reaches
		// onDataRequestSucceed, which calls initData.
		httpLogin(false);
	}

	// 请求登录
	private void httpLogin(boolean isShowDialog) {
		// Without the remember flag there are no usable stored credentials, so the user is sent to
		// the login screen instead.
		if (User.getIsRem(this)) {
			LoginParser parser = new LoginParser(this, user, pwd);
			http(isShowDialog, parser, null);
		} else {
			startActivity(LoginActivity.class);
		}
	}

	private void initData() {
		// With no bean, nothing is redrawn and the timer is neither started nor stopped.
		if (driverBeanFromLogin != null) {
			msgID = driverBeanFromLogin.msgId;
			tv_stims.setText(this.getString(R.string.sign,String.valueOf(driverBeanFromLogin.stimes)));
			tv_etimes.setText(String.valueOf(driverBeanFromLogin.etimes));
			tv_tetimes.setText(String.valueOf(driverBeanFromLogin.tetimes));
			tv_person_integral.setText(String.valueOf((driverBeanFromLogin.inum)));
			if (!TextUtils.isEmpty(driverBeanFromLogin.img)) {
				mBitmapTools.disPlay(person_icon, driverBeanFromLogin.img);
			} else {
				person_icon.setImageResource(R.drawable.person);
			}
			// A non-empty date means today's sign-in is done: the button is disabled and the clock
			// freezes at the sign-in time instead of ticking.
			if (!TextUtils.isEmpty(driverBeanFromLogin.date)) {
				btn_signin.setEnabled(false);
				btn_signin.setText("今日已签到");
				mThread.stop();
				setCurTime(driverBeanFromLogin.date);
			} else {
				tv_stims.setText("今日未签到");
				btn_signin.setEnabled(true);
				btn_signin.setText("签到");
				mThread.start();
			}
			showMsgTip();
		}
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof SignInParser) {
			Toast.makeText(MainActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
			// Logging in again fetches the updated bean, whose date field then switches the screen
			// to the signed-in state.
			httpLogin(true);
		} else if (parser instanceof CountInfoParser) {
			driverBeanFromLogin = ((CountInfoParser) parser).driverBean;
			initData();
		} else if (parser instanceof LoginParser) {
			driverBeanFromLogin = ((LoginParser) parser).driverBean;
			initData();
		}
	}

	@Override
	public void onDataRequestError(ExceptionInfo errorInfo) {
		switch (errorInfo.state) {
		case ExceptionCode.ERROR_CODE_SERVER:
			// Only this exact server message sends the user back to log in; the toast is shown in
			// both cases. States other than the two handled here are ignored.
			if (errorInfo.exception.getMessage().equals("用户名密码错误")) {
				startActivity(LoginActivity.class);
			}
			Toast.makeText(MainActivity.this, errorInfo.exception.getMessage(),Toast.LENGTH_SHORT).show();
			break;
		case ExceptionCode.ERROR_CODE_REFUSED:
			Toast.makeText(MainActivity.this, "未获取数据，请检查网络", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/** The server's refusals come to the handler above as ERROR_CODE_SERVER, the form it was written for. */
	@Override
	public void onServiceResponseError(InterfaceParser parser, ServerException errorInfo) {
		onDataRequestError(new ExceptionInfo(ExceptionCode.ERROR_CODE_SERVER, errorInfo.getMessage(), errorInfo));
	}

	@Override
	protected void requestDate() {
	}

	private void httpSignIn(View v) {
		SignInParser parser = new SignInParser(this);
		http(true, parser, v);
	}

	private void start() {
		Intent intent = new Intent(this, BackgroundService.class);
		startService(intent);
	}

	private void bind() {
		Intent intent = new Intent(this, BackgroundService.class);
		bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}

	// 定义 onServiceConnected 和 onServiceDisconnected 回调方法
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// 已经连接到 BackgroundService, 强制转换并获取 BackgroundService 实例
			BackgroundService.LocalBinder binder = (BackgroundService.LocalBinder) service;
			mService = binder.getService();
			mBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			mBound = false;
		}
	};
	
	private void unBind(){
		if(mBound){
			unbindService(mConnection);
			mBound=false;
		}
	}

	@Override
	protected void inflateContent() {
	}

	@Override
	public String getActivityName() {
		return TAG;
	}

	@Override
	public void setEvent() {
		open.setOnClickListener(this);
		person_icon.setOnClickListener(this);
		findViewById(R.id.lin_sign).setOnClickListener(this);
		findViewById(R.id.lin_zan).setOnClickListener(this);
		findViewById(R.id.lin_help).setOnClickListener(this);
		findViewById(R.id.lin_integral_shop).setOnClickListener(this);
		findViewById(R.id.lin_income).setOnClickListener(this);
		findViewById(R.id.qr_code).setOnClickListener(this);
		findViewById(R.id.open_wifi).setOnClickListener(this);
		findViewById(R.id.wifi_open).setOnClickListener(this);
		btn_signin.setOnClickListener(this);
	}

	private void toSearch() {
		// Status and animation change only when the scan request is accepted; otherwise isSearch
		// stays false and the user can tap again.
		if (mWifiAdmin.startScan()) {
			isSearch = true;
			tv_wifi_ssid.setText("正在搜索...");
			anim.start();
		}
	}

	// 显示WiFi连接信息
	private void getScan(boolean isRes) {
		WifiInfo info = mWifiAdmin.getConnectionInfo();
		if (info != null) {
			// Android reports the SSID in double quotes for UTF-8 names, so they are stripped for
			// display.
			tv_wifi_ssid.setText(info.getSSID().replace("\"", ""));
		} else if (isRes) {
			tv_wifi_ssid.setText("未发现可用网络");
		} else{
			tv_wifi_ssid.setText("连接中...");
		}
		// Every result, whether found, missing or connecting, ends the searching state so a new
		// scan tap is accepted.
		anim.stop();
		isSearch = false;
	}

	private void destroyAnim() {
		anim.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mThread.stop();
		// Stopping the animation goes through the handler, as message 3, instead of touching the
		// drawable directly.
		handler.sendEmptyMessage(3);
	}

	@Override
	public void onScan() {
		super.onScan();
		// The work is posted as message 1, so scan results are read on the handler's thread.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onNetWorkState() {
		super.onNetWorkState();
		getScan(false);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.wifi_open:
			if (isSearch) {
				Toast.makeText(MainActivity.this, "正在搜索,请稍后...",Toast.LENGTH_SHORT).show();
				return;
			}
			handler.sendEmptyMessage(0);
			isClick = true;
			// Setting startScan lets the next scan callback connect; message 0 itself only starts
			// the scan.
			startScan = true;
			break;
		case R.id.open_wifi:
			startActivity(WifiListActivity.class);
			break;
		case R.id.btn_signin:
			httpSignIn(v);
			break;
		case R.id.lin_sign:
			startActivity(SignActivity.class);
			break;
		case R.id.lin_zan:
			startActivity(PraiseActivity.class);
			break;
		case R.id.person_icon:
			// Without driver data the profile screen would get nothing, so a log-in with a dialog
			// is tried instead.
			if (driverBeanFromLogin == null) {
				httpLogin(true);
				return;
			}
			Intent it = new Intent(this, PersonActivity.class);
			it.putExtra(K.KEY_data, driverBeanFromLogin);
			it.putExtra(K.KEY_TAG, msgID);
			startActivity(it);
			break;
		case R.id.lin_help:
			startActivityWithData(WebActivity.class, "新手指南", API.question);
			break;
		case R.id.lin_integral_shop:
			startActivity(IntegralShopActivity.class);
			break;
		case R.id.lin_income:
			Intent intent = new Intent(this, IncomeActivity.class);
			intent.putExtra(K.KEY_data, driverBeanFromLogin);
			startActivity(intent);
			break;
		case R.id.img_open:
			int DrawerState = mMenuDrawer.getDrawerState();
			if (DrawerState == MenuDrawer.STATE_OPENING
					|| DrawerState == MenuDrawer.STATE_OPEN) {
				mMenuDrawer.closeMenu();
			} else {
				mMenuDrawer.openMenu();
			}
			break;
		case R.id.qr_code:
			Intent qrIntent = new Intent(this, QRActivity.class);
			qrIntent.putExtra(K.KEY_data, driverBeanFromLogin);
			startActivity(qrIntent);
			break;
		default:
			break;
		}
	}

	class TimerThread implements Runnable {
		/**
		 * volatile so a stop() from the main thread is seen by the loop, which then exits within
		 * about one second of sleep.
		 */
		public volatile boolean running = false;
		private Thread thread = null;

		@Override
		public void run() {
			while (running) {
				// Each tick posts code 5; the handler calls setCurTime(null), which shows the
				// current device time.
				handler.sendEmptyMessage(time);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		public void start() {
			// One ticking thread at a time: initData runs again after each log-in.
			if (running)
				return;
			thread = new Thread(this);
			running = true;
			thread.start();
		}

		public void stop() {
			// Only clears the flag; the thread is not interrupted and ends after its current
			// sleep.
			running = false;
			thread = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean state;
		int DrawerState = mMenuDrawer.getDrawerState();
		if (DrawerState == MenuDrawer.STATE_OPENING
				|| DrawerState == MenuDrawer.STATE_OPEN) {
			mMenuDrawer.closeMenu();
			state = true;
		} else {
			// Back first closes an open drawer; otherwise the task moves to the background instead
			// of finishing, so the activity stays alive.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				moveTaskToBack(false);
				state = true;
			} else {
				state = super.onKeyDown(keyCode, event);
			}
		}
		return state;
	}
}
