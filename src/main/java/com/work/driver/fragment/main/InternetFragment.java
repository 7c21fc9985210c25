/*
 * Drives the home screen's internet tab: it shows the current Wi-Fi connection and signal, scans
 * for and joins networks filtered by the SSID string "ifreefi", runs a banner ad carousel, handles
 * sign-in and the navigation tiles, and shows the located city. A single Handler on the main
 * thread is the hub: clicks, the connectivity BroadcastReceiver, the location listener and the
 * WTSearchProcess timeout thread all post message codes to it, and it updates the views through
 * disPlayConnectInfo and the animation helpers. The isScan flag links a user-started search to the
 * later scan-results broadcast, so only such searches auto-connect to the first match. Sign-in is
 * a two-step chain: a MAC lookup through HttpGetMac, then, if the reply parses as accepted, the
 * sign-in request, whose success shows a toast. onViewCreated starts the receiver and the location
 * client, and onDestroy releases both.
 */
package com.work.driver.fragment.main;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.CircleFlowIndicator;
import com.library.app.view.CusToast;
import com.library.app.view.ViewFlow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.activity.MultyLocationActivity;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.adapter.ADAdapter;
import com.work.driver.adapter.NewWifiAdapter;
import com.work.driver.bean.ADBean;
import com.work.driver.bean.DriverNewBean;
import com.work.driver.bean.User;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.fragment.RecommendBusinessFragment;
import com.work.driver.fragment.RecommendFragment;
import com.work.driver.fragment.WebFragment;
import com.work.driver.fragment.appStore.AppRecommendFragment;
import com.work.driver.http.HttpGetMac;
import com.work.driver.parser.AdListParser;
import com.work.driver.parser.GetMacParser;
import com.work.driver.parser.LocalstationGetParser;
import com.work.driver.parser.SignInParser;
import com.work.driver.utils.K;
import com.work.driver.utils.StatisticsUtils;
import com.work.driver.utils.TextUtils;
import com.work.driver.utils.ToastUtils;
import com.work.driver.utils.Umeng;
import com.work.driver.utils.WifiAdmin;
import com.work.driver.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/** 首页上网页面 */
public class InternetFragment extends BaseFragment implements AdapterView.OnItemClickListener, HttpGetMac.OnGetMacListener {

    /**
     * Shared instance handed out by getInstance; onDestroy sets it back to null so the next
     * getInstance call builds a fresh fragment.
     */
    private static InternetFragment mInternetFragment;
    private WTSearchProcess mSearchProcess; // wifi搜索超时监控线程
    private WifiAdmin wifiAdmin;            // Wifi的帮助类
    /**
     * Set by the scan and refresh cases and cleared when a result arrives, so a scan-results
     * broadcast triggers an automatic connect to the first match only after a user-started search.
     */
    private boolean isScan = false;         // 是否是主动搜索Wifi
    /**
     * Local message codes sharing the handler's switch with the WifiAdmin codes; Java rejects
     * duplicate case labels, so these must differ from those.
     */
    private final int check = 100;          // 检查wifi连接状态
    private final int mLocation = 101;      // 定位
    private List<ADBean> mList = new ArrayList<ADBean>();
    public MyLocationListenner myListener = new MyLocationListenner();//定位监听器
    /**
     * False until the first location fix arrives; MyLocationListenner then sets it to true, so the
     * city is saved and the follow-up requests run only once per fragment instance.
     */
    private boolean isFirst = false;
    public StatisticsUtils mStatisticsUtils;
    /**
     * Created and started in initLocation and stopped in onDestroy.
     */
    private LocationClient mLocClient;

    @ViewInject(R.id.imgInternet) private ImageView imgInternet;
    @ViewInject(R.id.tvConnectState) private TextView tvConnectState;
    @ViewInject(R.id.tvSignal) private TextView tvSignal;
    @ViewInject(R.id.btnConnect) private Button btnConnect;
    @ViewInject(R.id.linConnect) private LinearLayout linConnect;
    @ViewInject(R.id.btnSearch) private ImageButton btnSearch;
    @ViewInject(R.id.relSearch) private RelativeLayout relSearch;
    @ViewInject(R.id.pbSearch) private ProgressBar pbSearch;
    @ViewInject(R.id.ctvBusiness) private CheckedTextView ctvBusiness;
    @ViewInject(R.id.ctvRecommend) private CheckedTextView ctvRecommend;
    @ViewInject(R.id.ctvExplore) private CheckedTextView ctvExplore;
    @ViewInject(R.id.ctvSurround) private CheckedTextView ctvSurround;
    @ViewInject(R.id.ctvSign) private CheckedTextView ctvSign;
    @ViewInject(R.id.lv) private NoScrollListView lv;
    @ViewInject(R.id.left_location) private TextView location;
    @ViewInject(R.id.viewflow) private ViewFlow viewFlow;
    @ViewInject(R.id.defaultAd) private ImageView defaultAd;
    @ViewInject(R.id.right_find) private ImageButton find;
    /**
     * Frame animation loaded in onViewCreated; startAnim and stopAnim swap it in and out of
     * imgInternet.
     */
    private AnimationDrawable mAnimationDrawable;

    /**
     * Taken from NewContainerActivity in onCreate; it stays null under any other host, and the
     * statistics events then send an empty id.
     */
    public DriverNewBean driverBean;//司机信息


    /**
     * Creates the timeout monitor once per instance, so the start and stop calls from the handler
     * and from onDestroy all act on the same object.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearchProcess = new WTSearchProcess();
        if (getActivity() != null && getActivity() instanceof NewContainerActivity) {
            driverBean = ((NewContainerActivity) getActivity()).driverBean;
        }
    }

    /**
     * Lazily creates the shared instance on the first call and returns that same one until
     * onDestroy clears it.
     */
    public static InternetFragment getInstance() {
        if (mInternetFragment == null) {
            mInternetFragment = new InternetFragment();
        }
        return mInternetFragment;
    }

    // 隐藏时刷新定位城市显示
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {//隐藏状态
            // Refreshes the city label through the handler, the same path that
            // notifyDataSetChanged and the location listener use.
            handler.sendEmptyMessage(mLocation);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client and the receiver were both started in onViewCreated, and they are
        // released here, with any search timeout still running.
        mLocClient.stop();
        mHttpUtils = null;
        unregisterReceiver();
        mSearchProcess.stop();
        // Clearing the static reference lets getInstance build a new fragment next time.
        mInternetFragment = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.new_frg_internet);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection must come first: every line below, and the click wiring, use the injected
        // views.
        ViewUtils.inject(this, view);
        mStatisticsUtils = StatisticsUtils.getSingle(getActivity());
        // Moves the initial focus onto the sign-in tile when the page opens.
        ctvSign.setFocusable(true);
        ctvSign.setFocusableInTouchMode(true);
        ctvSign.requestFocus();
        mAnimationDrawable = (AnimationDrawable) getActivity().getResources().getDrawable(R.anim.wifi_anim);
        // The receiver and the location client started here are released in onDestroy.
        registerWifiReceiver(); // 注册广播接收者
        initLocation(); // 初始化定位
        CircleFlowIndicator indic = (CircleFlowIndicator) view.findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(indic);
        viewFlow.setSelection(3000); // 设置初始位置
        viewFlow.startAutoFlowTimer();
        // Assigned before the posted messages below are handled; the check case reads the current
        // connection through it.
        wifiAdmin = WifiAdmin.getInstance(getActivity());
        location.setVisibility(View.VISIBLE);
        find.setVisibility(View.VISIBLE);
        // Both messages are posted, so they run after this method returns: check paints the
        // current Wi-Fi state, and mLocation paints the stored city.
        handler.sendEmptyMessage(check);
        handler.sendEmptyMessage(mLocation);
    }

    @Override
    protected void requestDate() {
        super.requestDate();
        // Only the internet-page banner list is requested here; the local-station open ad is
        // requested after the first location fix.
        httpGetAdList(true, null, K.AdDrvIntenrnet);
    }

    /**
     * Sends the local-station request without a dialog; its result is only logged in
     * onDataRequestSucceed.
     */
    private void localstationGet() {
        LocalstationGetParser mParser = new LocalstationGetParser(getActivity());
        http(false, mParser, null);
    }

    /**
     * Single callback for every parser sent through http; it branches on parser type, and for
     * AdListParser on the advertising id, because the same parser class serves both the banner
     * request and the local-station ad request.
     */
    @Override
    public void onDataRequestSucceed(InterfaceParser parser) {
        if (parser instanceof AdListParser) {
            if (((AdListParser) parser).getAdvertisingId().equals(K.AdDrvIntenrnet)) {
                mList = ((AdListParser) parser).list;
                // With exactly one ad, the static image shows it and its jump URL is stored as the
                // view's tag for the defaultAd click; with two or more, the static image is hidden
                // and the carousel gets one page per ad. A null or empty list leaves the default
                // image untouched.
                if (mList != null && mList.size() == 1) { // 没有多余的图片、显示系统自带的图片
                    defaultAd.setTag(mList.get(0).jump);
                    mBitmapTools.disPlay(defaultAd, mList.get(0).imgUrl);
                } else if (mList != null && mList.size() > 1) { // 有几张显示几张
                    defaultAd.setVisibility(View.GONE);
                    viewFlow.setmSideBuffer(mList.size());
                    ADAdapter adAdapter = new ADAdapter(getActivity(), mList, this);
                    viewFlow.setAdapter(adAdapter);
                }
            } else if (((AdListParser) parser).getAdvertisingId().equals(K.AdDrvLocalOpen)) {        //加载地方站开站动画广告
                List<ADBean> adBeans = ((AdListParser) parser).list;
                // Only the first ad is kept; its image URL and jump target are saved through User.
                if (adBeans != null && adBeans.size() > 0) {
                    ADBean adBean = adBeans.get(0);
                    User.saveLocalstationOpenAd(getActivity(), adBean.imgUrl);
                    User.saveLocalstationOpenAdJump(getActivity(), adBean.jump);
                }
            }
        } else if (parser instanceof SignInParser) {
            CusToast.makeText(getActivity(), "签到成功 +1 积分", Toast.LENGTH_SHORT).show();
        } else if (parser instanceof LocalstationGetParser) {
            LogOut.e("地方站连接地址:" + ((LocalstationGetParser) parser).localUrl);
        }
    }

    private void initLocation() {
        mLocClient = new LocationClient(getActivity().getApplication()); //声明LocationClient类
        // The listener is registered before start() so that the first fix reaches it.
        mLocClient.registerLocationListener(myListener); //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(0);
        // Address and location description are requested because the listener reads the province
        // and city from each result.
        option.setIsNeedAddress(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Each tile logs a statistics event with the driver id, or with an empty string when
     * driverBean is null, before it opens its page in other_container or in an activity.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.right_find:
                mStatisticsUtils.setEvent(getActivity(), driverBean == null ? "" : driverBean.did, K.appRecommend);
                replaceFragment(new AppRecommendFragment(), null, R.id.other_container, true);
                break;
            case R.id.defaultAd:
                // The tag is set in onDataRequestSucceed when exactly one ad loaded; while it is
                // null or empty, the click does nothing.
                String url = (String) defaultAd.getTag();
                if (!TextUtils.isEmpty(url)) {
                    mStatisticsUtils.setEvent(getActivity(), driverBean == null ? "" : driverBean.did, K.intenrnetAd);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(K.KEY_URL, url);
                    replaceFragment(new WebFragment(), bundle2, R.id.other_container, true);
                }
                break;
            case R.id.ctvBusiness: // 推荐商家
                mStatisticsUtils.setEvent(getActivity(), driverBean == null ? "" : driverBean.did, K.recommendBusiness);
                replaceFragment(new RecommendBusinessFragment(), null, R.id.other_container, true);
                break;
            case R.id.ctvRecommend: // 推荐
                mStatisticsUtils.setEvent(getActivity(), driverBean == null ? "" : driverBean.did, K.tiantian);
                replaceFragment(new RecommendFragment(), null, R.id.other_container, true);
                break;
            case R.id.ctvExplore: // 探索
                mStatisticsUtils.setEvent(getActivity(), driverBean == null ? "" : driverBean.did, K.explore);
                replaceFragment(new ExploreFragment(), null, R.id.other_container, true);
                break;
            case R.id.ctvSurround: // 地图
                mStatisticsUtils.setEvent(getActivity(), driverBean == null ? "" : driverBean.did, K.surround);
                startActivity(getActivity(), MultyLocationActivity.class);
                break;
            case R.id.ctvSign: // 签到
                mStatisticsUtils.setEvent(getActivity(), driverBean == null ? "" : driverBean.did, K.sign);
                // Sign-in is allowed only while the current SSID contains "ifreefi"; the MAC
                // lookup reply then decides in onSuccess whether the sign-in request is sent.
                WifiInfo info = wifiAdmin.getConnectionInfo();
                if (info != null && info.getSSID().contains("ifreefi")) {
                    httpGetMac(v);
                } else {
                    CusToast.makeText(getActivity(), "非签约环境，不能签到", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnConnect: // 正在搜索
                // Starts a user search: the animation, the searching label, the scan and the
                // 30-second timeout.
                handler.sendEmptyMessage(WifiAdmin.scan);
                break;
            case R.id.btnSearch:
            case R.id.relSearch: // 刷新
                // Refresh only swaps the progress bar in and rescans with the timeout; like scan,
                // it sets isScan, so a match that is found will be joined.
                handler.sendEmptyMessage(WifiAdmin.refresh);
                break;
        }
    }

    /**
     * Sent only from onSuccess after the MAC check passes; the view goes to http, and on success
     * onDataRequestSucceed shows the points toast.
     */
    private void httpSignIn(View view) {
        SignInParser mParser = new SignInParser(getActivity());
        Umeng.onEvent(getActivity(), "10002");
        http(true, mParser, view);
    }

    // 调用Wifi MAC接口
    private void httpGetMac(View view) {
        // HttpGetMac reports back through onSuccess or onFailure on this fragment, which is
        // registered as its listener before execute().
        GetMacParser mParser = new GetMacParser(getActivity());
        HttpGetMac httpgetMac = new HttpGetMac(getActivity(), mParser);
        httpgetMac.setOnGetMacListener(this);
        httpgetMac.setView(view);
        httpgetMac.setShowDialog(true);
        httpgetMac.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the list adapter built from the scan results in the restult case.
        ScanResult scanResult = (ScanResult) parent.getItemAtPosition(position);
        showConnectWiFiWithoutPwd(scanResult);
    }

    // 连接没有密码的wifi
    private void showConnectWiFiWithoutPwd(final ScanResult scanResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final WifiInfo wifiInfo = wifiAdmin.getConnectionInfo();
        // WifiInfo.getSSID wraps the name in double quotes, so they are stripped before comparing
        // with ScanResult.SSID; a match shows a plain notice instead of a connect prompt.
        if (wifiInfo != null && wifiInfo.getSSID().replace("\"", "").equals(scanResult.SSID)) {
            builder.setTitle(scanResult.SSID).setMessage(scanResult.SSID + "已连接").setPositiveButton("知道了", null);
        } else {
            builder.setTitle(scanResult.SSID).setMessage("连接WiFi:" + scanResult.SSID + "?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (scanResult != null) {
                        // Connecting goes through the handler's connect case, the same path that
                        // the automatic connect after a search uses.
                        Message msg = handler.obtainMessage();
                        msg.what = WifiAdmin.connect;
                        msg.obj = scanResult;
                        handler.sendMessage(msg);
                    }
                }
            }).setNegativeButton("取消", null);
        }
        builder.create().show();
    }

    /**
     * All UI and Wi-Fi state changes run here on the main thread; the receiver, the timeout thread
     * and the listeners only post codes to it.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WifiAdmin.scan: // 正在搜索
                    // The flag is set first so that the coming results broadcast auto-connects;
                    // then come the UI change, the scan and its timeout clock.
                    isScan = true;
                    startAnim();
                    disPlayConnectInfo(msg.what, null);
                    wifiAdmin.startScan();
                    mSearchProcess.start(); // 启动搜索超时监控
                    break;
                case WifiAdmin.restult: // 搜索结果
                    // Hides the refresh spinner that the refresh case showed.
                    InternetFragment.this.pbSearch.setVisibility(View.GONE);
                    InternetFragment.this.btnSearch.setVisibility(View.VISIBLE);
                    // 获取搜索结果，取第一项
                    List<ScanResult> list = wifiAdmin.getScanResult("ifreefi");
                    // The adapter is rebuilt on every results broadcast, user-started or not, and
                    // the timeout monitor is stopped because results have arrived.
                    lv.setAdapter(new NewWifiAdapter(getActivity(), list));
                    mSearchProcess.stop();
                    if (isScan) { // 主动扫描
                        isScan = false;
                        if (list != null && list.size() != 0) { // 连接第一项
                            Message resMsg = handler.obtainMessage();
                            resMsg.obj = list.get(0);
                            resMsg.what = WifiAdmin.connect;
                            // Called directly rather than sent, so the connect case runs at once
                            // inside this message; for example, a user scan that finds two matches
                            // joins list.get(0) immediately.
                            handler.handleMessage(resMsg);
                        } else { // 未搜到
                            // No match: resNull resets the label, stops the animation and shows a
                            // toast.
                            handler.sendEmptyMessage(WifiAdmin.resNull);
                        }
                    }
                    break;
                case WifiAdmin.connect: // 连接wifi
                    // A connect attempt ends the search timeout, whether it came from a search or
                    // from the list dialog.
                    mSearchProcess.stop();
                    ScanResult sr = (ScanResult) msg.obj;
                    WifiInfo wifiInfo = wifiAdmin.getConnectionInfo();
                    // Already on that network: skip connecting and just show the connected state.
                    if (sr != null && wifiInfo != null && sr.SSID.equals(wifiInfo.getSSID().replace("\"", ""))) {
                        handler.sendEmptyMessage(WifiAdmin.connected);
                    } else {
                        if (!wifiAdmin.isWifiEnabled()) { // 没有打开wifi
                            CusToast.makeText(getActivity(), "WiFi已关闭，正在打开搜索网络~", Toast.LENGTH_SHORT).show();
                            // Returning here skips the connect; the scan case restarts the search
                            // and its timeout.
                            handler.sendEmptyMessage(WifiAdmin.scan);
                            return;
                        }
                        startAnim();
                        wifiAdmin.connect(sr, getActivity());
                        // The label shows the target SSID; the connected state appears later, when
                        // the connectivity broadcast posts connected.
                        disPlayConnectInfo(msg.what, sr);
                    }
                    break;
                case WifiAdmin.connected: // 能够连接wifi
                    // Reached from the connectivity broadcast, or from connect when the network is
                    // already joined; stops the animation and paints the SSID and the signal.
                    stopAnim();
                    disPlayConnectInfo(msg.what, null);
                    break;
                case WifiAdmin.timeout: // 搜索超时
                    // Resets both search indicators, the spinner and the animation, and stops the
                    // monitor, which ends its loop.
                    ToastUtils.show(getActivity(), "搜索超时");
                    stopAnim();
                    mSearchProcess.stop();
                    pbSearch.setVisibility(View.GONE);
                    btnSearch.setVisibility(View.VISIBLE);
                    disPlayConnectInfo(msg.what, null);
                    break;
                case WifiAdmin.interrupt: // 关闭wifi开关
                    disPlayConnectInfo(msg.what, null);
                    break;
                case WifiAdmin.resNull: // 未搜到指定网络
                    disPlayConnectInfo(msg.what, null);
                    stopAnim();
                    CusToast.makeText(getActivity(), "未搜到指定网络", Toast.LENGTH_SHORT).show();
                    break;
                case WifiAdmin.refresh: // 重新搜索
                    isScan = true;
                    pbSearch.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.GONE);
                    wifiAdmin.startScan();
                    mSearchProcess.start();
                    break;
                case check: // 是否连接wifi
                    disPlayConnectInfo(check, null);
                    break;
                case mLocation:
                    location();
                    break;
            }
        }

    };

    /**
     * Reads the city saved by the location listener; before any fix, it shows a fixed default city
     * name.
     */
    private void location() {
        String city = User.getCity(getActivity());
        if (city == null) {
            location.setText("北京市");
        } else {
            location.setText(city);
        }
    }

    // 设置监听
    @Override
    public void setClickEvent(View v) {
        // Registers this fragment for clicks and item clicks; item clicks on both lv and viewFlow
        // arrive in onItemClick.
        location.setOnClickListener(this);
        find.setOnClickListener(this);

        btnSearch.setOnClickListener(this);
        relSearch.setOnClickListener(this);
        ctvSurround.setOnClickListener(this);
        ctvBusiness.setOnClickListener(this);
        ctvSign.setOnClickListener(this);

        btnConnect.setOnClickListener(this);
        ctvRecommend.setOnClickListener(this);
        location.setOnClickListener(this);
        ctvExplore.setOnClickListener(this);

        lv.setOnItemClickListener(this);
        defaultAd.setOnClickListener(this);
        viewFlow.setOnItemClickListener(this);
    }

    /**
     * Refreshes the city label through the handler, so the update runs on the main thread.
     */
    @Override
    public void notifyDataSetChanged() {
        handler.sendEmptyMessage(mLocation);
    }

    // 开启动画
    private void startAnim() {
        // The guard keeps a running animation from restarting when scan and connect both call this
        // in a row.
        if (!mAnimationDrawable.isRunning()) {
            imgInternet.setImageDrawable(mAnimationDrawable);
            mAnimationDrawable.start();
        }
    }

    // 停止动画
    private void stopAnim() {
        // Restores the static icon every time, even if the animation was not running.
        mAnimationDrawable.stop();
        imgInternet.setImageResource(R.drawable.connect);
    }

    // 设置网络连接状态的显示
    private void disPlayConnectInfo(int state, ScanResult scanResult) {
        // Maps a message code to label and visibility changes; codes not listed here, such as
        // refresh, change nothing.
        switch (state) {
            case WifiAdmin.scan: // 开始搜索
                btnConnect.setVisibility(View.GONE);
                linConnect.setVisibility(View.VISIBLE);
                if (tvSignal.isShown()) {
                    tvSignal.setVisibility(View.GONE);
                }
                tvConnectState.setText("正在搜索...");
                break;
            case WifiAdmin.connect: // 连接wifi
                if (tvSignal.isShown()) {
                    tvSignal.setVisibility(View.GONE);
                }
                // A null result is shown as an ellipsis.
                String s = scanResult == null ? "..." : scanResult.SSID;
                tvConnectState.setText("正在连接" + s);
                break;
            case WifiAdmin.connected: // 能够连接wifi
                WifiInfo wifiInfo = wifiAdmin.getConnectionInfo();
                if (wifiInfo != null) {
                    btnConnect.setVisibility(View.GONE);
                    linConnect.setVisibility(View.VISIBLE);
                    tvSignal.setVisibility(View.VISIBLE);
                    tvConnectState.setText("已连接:" + wifiInfo.getSSID().replace("\"", ""));
                    // Signal buckets by RSSI in dBm: -45 gives strong, -60 fairly strong and -80
                    // poor; a value of 0 or above matches no branch and leaves the previous text.
                    if (wifiInfo.getRssi() < 0 && wifiInfo.getRssi() >= -50) {
                        tvSignal.setText("信号强度: 强");
                    } else if (wifiInfo.getRssi() < -50 && wifiInfo.getRssi() >= -70) {
                        tvSignal.setText("信号强度: 较强");
                    } else if (wifiInfo.getRssi() < -70) {
                        tvSignal.setText("信号强度: 差");
                    }
                }
                break;
            case WifiAdmin.timeout: // 搜索超时
            case WifiAdmin.interrupt: // 关闭wifi开关
            case WifiAdmin.resNull:// 未搜到网络
                // If a Wi-Fi connection is still reported, it stays on the label; otherwise the
                // view falls back to the connect button.
                WifiInfo info = wifiAdmin.getConnectionInfo();
                if (info != null) {
                    tvConnectState.setText("已连接:" + info.getSSID().replace("\"", ""));
                } else {
                    LogOut.e("state:" + state);
                    btnConnect.setVisibility(View.VISIBLE);
                    linConnect.setVisibility(View.GONE);
                }
                break;
            case check: // 检查是否有网络
                // Same display as connected; posted once from onViewCreated to show an existing
                // connection.
                WifiInfo wifiInfo2 = wifiAdmin.getConnectionInfo();
                if (wifiInfo2 != null) {
                    btnConnect.setVisibility(View.GONE);
                    linConnect.setVisibility(View.VISIBLE);
                    tvSignal.setVisibility(View.VISIBLE);
                    tvConnectState.setText("已连接:" + wifiInfo2.getSSID().replace("\"", ""));
                    if (wifiInfo2.getRssi() < 0 && wifiInfo2.getRssi() >= -50) {
                        tvSignal.setText("信号强度: 强");
                    } else if (wifiInfo2.getRssi() < -50 && wifiInfo2.getRssi() >= -70) {
                        tvSignal.setText("信号强度: 较强");
                    } else if (wifiInfo2.getRssi() < -70) {
                        tvSignal.setText("信号强度: 差");
                    }
                }
                break;
        }
    }

    /**
     * Turns system broadcasts into handler codes; only connectivity changes and scan results
     * affect the UI, and the other two actions are only logged.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // netInfo from the extras is used only in the log line.
                NetworkInfo netInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null && info.isAvailable()) {
                    String name = info.getTypeName();
                    // An available Wi-Fi network posts connected, mobile data is only logged, and
                    // no available network posts interrupt.
                    if ("WIFI".equals(name)) {
                        LogOut.e(getFragmentName() + "p======>FragmentName:" + info.getState() + "-" + netInfo.getState());
                        handler.sendEmptyMessage(WifiAdmin.connected);
                    } else {
                        LogOut.e(getFragmentName() + "p======>FragmentName:数据流量");
                    }
                } else {
                    LogOut.e(getFragmentName() + "p======>FragmentName:关闭网络");
                    handler.sendEmptyMessage(WifiAdmin.interrupt);
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) { // 搜索结果
                LogOut.e(getFragmentName() + "p======>FragmentName:搜索结果");
                handler.sendEmptyMessage(WifiAdmin.restult);
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) { // 状态关闭和连接跳转
                LogOut.e(getFragmentName() + "p======>FragmentName:切换网络");
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) { // 状态正在打开和关闭
                LogOut.e(getFragmentName() + "p======>FragmentName:网络状态变化");
            }
        }

    };

    // 注册WIFI动作
    private void registerWifiReceiver() {
        // The four actions match the branches of broadcastReceiver, which onDestroy unregisters.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    // 注销广播接收者
    private void unregisterReceiver() {
        // Exceptions are caught and printed, so a receiver that was never registered does not stop
        // onDestroy.
        try {
            getActivity().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 定位监听函数
    public class MyLocationListenner implements BDLocationListener {

        // 接收异步返回的定位结果，参数是BDLocation类型参数
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only the first non-null fix is used: the province and city are saved, then the
            // local-station and open-ad requests go out and the city label is refreshed from the
            // saved value.
            if (location != null) {
                if (!isFirst) {
                    LogOut.e("定位信息:" + location.getProvince() + "-" + location.getCity());
                    // When the fragment is detached the save is skipped, but isFirst is still set
                    // and the requests still run.
                    if (getActivity() != null) {
                        User.saveProvince(getActivity(), location.getProvince());
                        User.saveCity(getActivity(), location.getCity());
                    }
                    isFirst = true;
                    localstationGet();
                    httpGetAdList(true, null, K.AdDrvLocalOpen);
                    handler.sendEmptyMessage(mLocation);
                }
            }
        }

        // 接收异步返回的POI查询结果，参数是BDLocation 类型参数
        public void onReceivePoi(BDLocation poiLocation) {
        }

    }

    /**
     * Timeout monitor for Wi-Fi searches: a background thread polls every 10 ms and posts timeout
     * once 30 s have passed since the last start().
     */
    class WTSearchProcess implements Runnable {

        /**
         * These fields are volatile because start and stop run on the main thread while run reads
         * them on the monitor thread.
         */
        public volatile boolean running = false;
        private volatile long startTime = 0;
        private volatile Thread thread = null;

        @Override
        public void run() {
            // A thread that a later start() has replaced leaves too.
            while (running && thread == Thread.currentThread()) {
                // Example: started at time t, the first check at or after t+30000 ms posts
                // timeout; it posts again on each pass until stop() runs, which the handler's
                // timeout case does.
                if ((System.currentTimeMillis() - startTime) >= 30 * 1000) {
                    handler.sendEmptyMessage(WifiAdmin.timeout); // 搜索超时
                }
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 启动搜索
        public void start() {
            LogOut.e("WTSearchProcess--start");
            // Every start() makes a new thread. stop() only clears the flag and the reference, so
            // the old thread (and one replaced by this start) leaves its loop on its next check,
            // within about 10 ms.
            this.thread = new Thread(this);
            this.running = true;
            // Each start resets the clock, so a refresh during a search gets a full 30 s again.
            this.startTime = System.currentTimeMillis();
            this.thread.start();
        }

        // 结束搜索
        public void stop() {
            LogOut.e("WTSearchProcess--stop");
            // Called from the restult, connect and timeout cases and from onDestroy; calling it
            // with no search running changes nothing beyond the log line.
            this.running = false;
            this.thread = null;
            this.startTime = 0L;
        }

    }

    /**
     * Second step of sign-in: the sign-in request, tied to ctvSign, is sent only when parserMac
     * accepts the reply.
     */
    @Override
    public void onSuccess(InterfaceParser parser, int resCode, String result) {
        if (parser instanceof GetMacParser) {
            if (((GetMacParser) parser).parserMac(result)) {
                httpSignIn(ctvSign);
            }
        }
    }

    @Override
    public void onFailure(InterfaceParser parser, int resCode, String result) {
        // Any MAC lookup failure shows the same cannot-sign-in toast as the SSID check.
        CusToast.makeText(getActivity(), "非签约环境,不能签到", Toast.LENGTH_SHORT).show();
    }


}
