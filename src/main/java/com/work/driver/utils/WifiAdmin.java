/*
 * A lazily created singleton that wraps the platform Wi-Fi and connectivity services to check,
 * enable and disable Wi-Fi, scan, filter saved networks and connect. getConfigurations fills the
 * shared mConfigurations list, which IsConfiguration and connectConfiguration(int) then read, so
 * it must run before them. connect is the main path: it refreshes that list, reuses a saved
 * network id when one matches, and otherwise builds a configuration with createWifiInfo (asking
 * for a password through a dialog when needed) and passes it to connectConfiguration, which adds
 * it, enables it and reports the result to the listener. createWifiLock must be called before the
 * lock methods.
 */
package com.work.driver.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.library.app.instrument.LogOut;

import java.util.ArrayList;
import java.util.List;

public class WifiAdmin {
    private WifiManager mManager;
    private WifiInfo mWifiInfo;
    private WifiManager.WifiLock mWifiLock;
    private List<WifiConfiguration> mConfigurations;
    private static WifiAdmin admin;
    private ConnectivityManager connManager;

    /**
     * The first call creates the instance with its context; later calls return that same instance
     * and ignore their context argument.
     */
    public static WifiAdmin getInstance(Context context) {
        if (admin == null) {
            admin = new WifiAdmin(context);
        }
        return admin;
    }

    private WifiAdmin(Context context) {
        mManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        mWifiInfo = mManager.getConnectionInfo();
        mConfigurations = new ArrayList<WifiConfiguration>();
        connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

    }

    /**
     * 判断网络是否是连接的；只有连接的时候才能获取到连接信息
     *
     * @return 连接信息，未连接时为 null
     */
    public WifiInfo getConnectionInfo() {
        // Returns null when Wi-Fi is not connected; the cached mWifiInfo is refreshed only on the
        // connected path.
        if (!isConnectWifi()) {
            return null;
        }
        mWifiInfo = mManager.getConnectionInfo();

        return mWifiInfo;
    }

    public boolean isConnectWifi() {
        // Reads the connected state of the Wi-Fi network type from ConnectivityManager rather than
        // from WifiManager.
        NetworkInfo mInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mInfo.isConnected();
    }

    /**
     * 只返回不需要密码的扫描结果
     */
    public List<ScanResult> getScanResult(CharSequence SSID) {
        List<ScanResult> list = new ArrayList<ScanResult>();
        for (ScanResult sr : mManager.getScanResults()) {
            // Keeps a result only if its SSID contains the given text and its capabilities mention
            // neither WEP nor WPA; for example "[WPA2-PSK-CCMP][ESS]" contains "WPA" and is
            // dropped, while "[ESS]" is kept.
            if (sr.SSID.contains(SSID) && !sr.capabilities.contains("WEP") && !sr.capabilities.contains("WPA"))
                list.add(sr);
        }
        return list;
    }

    public List<WifiConfiguration> getConfigurations(CharSequence SSID) {
        // The field list is cleared and returned itself, so each call replaces the contents of any
        // list handed out earlier; if the platform returns null, the list stays empty.
        mConfigurations.clear();
        List<WifiConfiguration> list = mManager.getConfiguredNetworks();
        if (list != null) {
            for (WifiConfiguration wc : list) {
                if (wc.SSID.contains(SSID)) {
                    mConfigurations.add(wc);
                }
            }
        }
        return mConfigurations;
    }

    public int IsConfiguration(String SSID) {

        for (int i = 0; i < mConfigurations.size(); i++) {
            LogOut.e("ssid:" + mConfigurations.get(i).SSID);
            LogOut.e("netId:" + mConfigurations.get(i).networkId);
            // Saved SSIDs carry surrounding quotes, so the plain name is wrapped before comparing;
            // for example abc matches the stored value "abc" in quotes. Only the list from the
            // last getConfigurations call is searched, and -1 means no match.
            if (mConfigurations.get(i).SSID.equals("\"" + SSID + "\""))
                return mConfigurations.get(i).networkId;
        }
        return -1;
    }

    public boolean isWifiEnabled() {
        return mManager.isWifiEnabled();
    }

    public void openWifi() {
        if (!mManager.isWifiEnabled()) {
            mManager.setWifiEnabled(true);
        }
    }

    /**
     * Wi-Fi is switched on first so the scan request can be accepted; the returned flag only says
     * whether the platform accepted the request.
     */
    public boolean startScan() {
        openWifi();
        return mManager.startScan();
    }

    public void closeWifi() {
        if (mManager.isWifiEnabled()) {
            mManager.setWifiEnabled(false);
        }
    }

    /**
     * 锁定
     */
    public void AcquireWifiLock() {
        // mWifiLock stays null until createWifiLock has run.
        mWifiLock.acquire();
    }

    /**
     * 释放
     */
    public void releaseWifiLock() {
        // 判断是否锁定
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }

    /**
     * 创建一个锁
     */
    public void createWifiLock() {
        // Each call replaces the lock held in the field.
        mWifiLock = mManager.createWifiLock("wifiAdmin");
    }

    /**
     * 连接网络
     *
     * @param config
     */
    public void connectConfiguration(WifiConfiguration config) {

        // The id returned by addNetwork is passed straight to enableNetwork, and the listener
        // receives whatever enableNetwork reports.
        int netid = mManager.addNetwork(config);
        boolean res = connectNetId(netid);

        if (onWifiConnectListener != null) {
            onWifiConnectListener.onWifiConnect(res);
        }
    }

    /**
     * 连接网络 true成功 false 失败
     *
     * @param netId
     */
    public boolean connectNetId(int netId) {

        // Passing true asks the platform to disable the other configured networks, so this one is
        // preferred.
        return mManager.enableNetwork(netId, true);
    }

    /**
     * 连接网络
     *
     * @param index
     */
    public void connectConfiguration(int index) {
        // An index beyond the list from the last getConfigurations call is ignored, and no
        // listener is called on this path.
        if (index >= mConfigurations.size()) {
            return;
        }
        mManager.enableNetwork(mConfigurations.get(index).networkId, true);
    }

    /**
     * 连接扫描到的网络；需要密码时弹出输入框
     */
    public void connect(final ScanResult result, final Context mContext) {

        // Refreshes mConfigurations with the K.KEY_WIFI filter so that IsConfiguration searches
        // the current saved networks.
        getConfigurations(K.KEY_WIFI);

        int netId = IsConfiguration(result.SSID);

        // A saved network is re-enabled by its id; this branch does not notify the listener.
        if (netId != -1) {//已经连接过得
            connectNetId(netId);
            LogOut.e("====通过netId连接");
        } else {
            // WPA is tested before WEP, so a capability string containing both takes the WPA path.
            if (result.capabilities.contains("WPA")) {
                DialogTools dialogTools = new DialogTools();
                dialogTools.setOnDialogListener(new DialogTools.OnDialogListener() {
                    public void onDialog(View v, Object data) {
                        String pwd = (String) data;
                        // The dialog callback runs after user input, and an empty password leaves
                        // the connection unattempted.
                        if (!TextUtils.isEmpty(pwd)) {

                            connectConfiguration(createWifiInfo(result.SSID, pwd,
                                    WifiAdmin.WPA_PSK));
                        }
                    }
                });

                dialogTools.showConnectWifiDialog(mContext, result.SSID);


            } else if (result.capabilities.contains("WEP")) {

                DialogTools dialogTools = new DialogTools();
                dialogTools.setOnDialogListener(new DialogTools.OnDialogListener() {
                    public void onDialog(View v, Object data) {
                        String pwd = (String) data;
                        if (!TextUtils.isEmpty(pwd)) {

                            connectConfiguration(createWifiInfo(result.SSID, pwd,
                                    WifiAdmin.WEP));
                        }
                    }
                });

                dialogTools.showConnectWifiDialog(mContext, result.SSID);

            } else {
                // Open networks are connected at once, without a dialog.
                connectConfiguration(createWifiInfo(result.SSID, "",
                        WifiAdmin.NO_PWD));
            }
        }
    }

    //连接网络类型
    public static final int NO_PWD = 0x00000001;
    /**
     * createWifiInfo treats any type other than NO_PWD and WEP as WPA-PSK.
     */
    public static final int WEP = 0x00000002;
    public static final int WPA_PSK = 0x00000003;


    public static final int scan = 0;//扫描WIfi
    public static final int restult = 1;//扫描结果分析
    public static final int onStop = 2;//关闭

    public static final int onDestroy = 3;

    public static final int open = 4;//打开Wifi

    public static final int connect = 5;//开始连接
    public static final int connecting = 6;//连接中
    public static final int connected = 7;//链接成功
    public static final int timeout = 8;//链接超时

    public static final int interrupt = 9;//中断

    public static final int resNull = 10;//没有获取到可连接的WIfi

    public static final int refresh = 11;//刷新

    /**
     * Receives the enableNetwork result from connectConfiguration(WifiConfiguration).
     */
    public interface OnWifiConnectListener {
        public void onWifiConnect(boolean result);
    }

    public void setOnWifiConnectListener(OnWifiConnectListener onWifiConnectListener) {
        this.onWifiConnectListener = onWifiConnectListener;
    }

    private OnWifiConnectListener onWifiConnectListener;


    // 创建ＷＩＦＩ连接信息
    //type 网络类型
    public WifiConfiguration createWifiInfo(String SSID, String Password, int Type) {
        // Starts from a fresh configuration whose bit sets are emptied, so only the flags set
        // below apply.
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = "\"" + SSID + "\"";

        // Any saved network with the same quoted SSID is removed now, even before the new
        // configuration is added, so that the new one replaces it.
        WifiConfiguration tempConfig = this.isExsits(SSID);
        if (tempConfig != null) {
            mManager.removeNetwork(tempConfig.networkId);
        }
        if (Type == NO_PWD) {

            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

        } else if (Type == WEP) {
            // For WEP, the quoted key goes in slot 0, which is also the transmit key, and key
            // management stays NONE.
            config.hiddenSSID = true;
            config.wepKeys[0] = "\"" + Password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;

        } else {
            // For WPA-PSK, the quoted passphrase is used and both TKIP and CCMP are allowed as
            // group and pairwise ciphers.
            config.preSharedKey = "\"" + Password + "\"";
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);

        }
        return config;
    }

    /**
     * Returns the first saved network whose SSID equals the quoted name, or null.
     */
    private WifiConfiguration isExsits(String SSID) {
        List<WifiConfiguration> existingConfigs = mManager
                .getConfiguredNetworks();
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }
}
