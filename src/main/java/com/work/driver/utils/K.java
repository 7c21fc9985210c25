/*
 * Gathers app-wide constants in one holder: intent and bundle keys, a broadcast filter and service
 * action, server error texts, a storage path, ad slot codes, request and screen codes, message
 * levels, tracking point codes and regular expressions for input checks. Almost every field is
 * public static but not final, so any class can reassign it at runtime and the change is seen
 * process-wide. The patterns are anchored with ^ and $ for whole-string matching such as
 * RegularUtil.compare performs: for example a plate of exactly five ASCII letters or digits, six
 * colon-separated hex pairs, or a state like "3*5".
 */
package com.work.driver.utils;

import com.library.app.storage.SDCardTools;

import java.io.File;

public class K {

    public static String KEY_URL = "url";
    public static String KEY_NAME = "name";
    public static String KEY_boolean = "b";
    public static String KEY_WIFI = "ifreefi";
    public static String KEY_R = "res";
    public static String KEY_ID = "id";
    public static String KEY_TAG = "tag";
    public static String KEY_data = "data";
    public static String KEY_data1 = "data1";
    public static String KEY_RESULT = "result";
    public static String Filter = "com.work.driver";
    public static String ACTION = "com.work.driver.BackgroundService";
    public static String DLGQ = "登录过期";
    public static String WXXX = "无效的认证信息";
    /**
     * Built once when K is first loaded; it ends with a separator, so VersionUpdateDialog and
     * WebAppInterface append a user folder or file name to it directly.
     */
    public static String PATH = SDCardTools.SD_PATH + "driver" + File.separator;
    public static final int Login = 16;
    // 我的广告
    public static String AdPsgOpen = "1";//乘客，穿林后开屏广告
    public static String AdPsgIntenrnet = "2";//乘客，车联网瀑布流广告曝光
    public static String AdPsgTask = "7";//乘客启动app或者论端开始任务或者刷新任务后push的广告
    public static String AdDrvOpen = "3";//司机，登录成功后开屏广告
    public static String AdDrvTask = "4";//司机，论端开始任务和刷新任务的广告曝光
    public static String AdDrvIntenrnet = "6";// 司机，车联网轮播图和左右两侧、应用商店的轮播图
    public static String AdDrvExplore = "5";//探索中间开屏广告
    public static String AdDrvLocal = "12";//生活中间开屏广告(12)
    public static String AdDrvLocalOpen = "10";//生活左右大图(10)
    public static String Key = "YOUR_KEY";
    public static String KeyPay = "YOUR_PAY_KEY";
    /**
     * Starts false and, being mutable, works as a shared runtime switch rather than a fixed
     * setting.
     */
    public static boolean AutoConnect = false;//自动连接
    /**
     * Values run from 0x101 to 0x108 (257 to 264) with no repeats, and being final they can serve
     * as switch case labels.
     */
    public static final int Cancel = 0x101;
    public static final int Complete = 0x102;
    public static final int Failure = 0x103;
    public static final int MyWallet = 0x104;
    public static final int Cash = 0x105;
    public static final int Detailed = 0x106;
    public static final int EditBank = 0x107;
    public static final int MainActivity = 0x108;


    /**
     * These screen codes are not final, so unlike the hex codes above they cannot be used as case
     * labels in a switch.
     */
    public static int NavigationFragment = 1000;
    public static int LoginFragment = 1001;
    public static int FindPwdFragment = 1002;
    public static int EditPwdFragment = 1003;
    public static int LoginActivity = 1004;


    /*
     * 通知栏id
     */
    public static int NotificationId = 0x111;

    /**
     * 消息级别
     */
    public static int level_1 = 1;
    public static int level_2 = 2;

    public static String spid = "0";


    /*
       tab监控点
     */
    //应用启动
    public static String appStart = "d16000";
    //任务
    public static String tabTask = "d11000";
    //商城
    public static String tabShop = "d12000";
    //车联网
    public static String tabIntenrnet = "d13000";
    //附近
    public static String tabLocal = "d14000";
    //我的
    public static String tabPersion = "d15000";
    //应用推荐
    public static String appRecommend = "d13100";
    //车联网广告栏
    public static String intenrnetAd = "d13200";
    //商家推介
    public static String recommendBusiness = "d13300";
    //天添wifi
    public static String tiantian = "d13400";
    //探索
    public static String explore = "d13500";
    //周边
    public static String surround = "d13600";
    //签到
    public static String sign = "d13700";
    //探索广告

    public static String exploreAd = "d13501";

    //车牌号 5位 数字+字母
    public static String carNo = "^[A-Za-z0-9]{5}$";
    //MAC地址
    public static String dMac = "^[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}$";
    //设备连接状态信号 数字（0-6）
    public static String signal = "^[0-6]{1}$";
    //应用连接设备状态信号 数字+(*)+数字（0-6）
    public static String connectState = "^[0-9]{1}[*][0-6]{1}$";
    //应用连接设备的数量(手机)
    public static String connectNum = "^[0-9]{1}$";


}
