/*
 * Holds the app's endpoint URLs as public static strings, built once when the class loads. A few
 * private base hosts pass through host(), and most endpoints append a path to one of them. Static
 * fields initialise in the order written, so each base must stay above every field that uses it;
 * otherwise the concatenation reads null and gives e.g. "null/comm/about". The fields are not
 * final, so any code can reassign them, and reassigning a base after loading leaves the derived
 * URLs as they were.
 */
package com.work.driver.utils;

public class API {
	public static String Shopping = host("http://3g.driverapp.example/");

	/**
	 * Base for most endpoints below; the other three bases serve the task, merchant-activity and
	 * digtreasure groups.
	 */
	private static String IP = host("http://wifi.driverapp.example");
	private static String TaskIP = host("http://203.0.113.10:9889");
	private static String RecommendBusinessIP = host("http://203.0.113.20:9879");
	private static String WaBaoIP = host("http://203.0.113.10:6906");

	/**
	 * These endpoints share one base and the "/digtreasure/mobile/" prefix, differing only in the
	 * last segment.
	 */
	public static String prizeDetail = WaBaoIP + "/digtreasure/mobile/prizeDetail";
	public static String lotterList = WaBaoIP + "/digtreasure/mobile/lotterList";
	public static String lotterdraw = WaBaoIP + "/digtreasure/mobile/lotterdraw";
	public static String exchange = WaBaoIP + "/digtreasure/mobile/exchange";
	public static String delOverdue = WaBaoIP + "/digtreasure/mobile/delOverdue";
	public static String debrisDetail = WaBaoIP + "/digtreasure/mobile/debrisDetail";
	public static String orderlist = WaBaoIP + "/digtreasure/mobile/orderlist";
	public static String statistics = IP + "/comm/subdetail";
	public static String station = IP + "/localstation/station";
	public static String about = IP + "/comm/about";
	public static String currentActivityList = RecommendBusinessIP + "/wifi_merchants_server/activity/currentActivityList";
	public static String localstation = IP + "/localstation/list";
	public static String recommendDetail = IP + "/spreadcashback/list";
	public static String rule = IP + "/activePage.html";
	/**
	 * Full URLs like this one go through host() on their own rather than joining a base, so the
	 * stub setting replaces their host too.
	 */
	public static String updateUrl = host("http://m.driverapp.example/jump_sj.html");
	public static String adList = IP + "/ad/list";

	public static String refreshToken = IP + "/drvToRefreshToken";
	/** Task */
	public static String task = TaskIP + "/wifi_task/sdkinterface/login";
	public static String taskDownloadSubmit = IP + "/wifi_task/sdkinterface/tasksub";
	public static String taskList = TaskIP + "/wifi_task/sdkinterface/tasklistnew";
	/**
	 * These gateway endpoints keep their query string under the stub setting, since host()
	 * rewrites only the scheme and authority.
	 */
	public static String Signal_Strength = host("http://192.168.1.1/ajax_request?ajax_wan_get_signal_strength");
	public static String Connect_State = host("http://192.168.1.1/ajax_request?ajax_get_wan_get_connected");
	public static String Cur_Connect_Num = host("http://192.168.1.1/ajax_request?ajax_get_panel_overview_inof");
	public static String Suberr = IP + "/comm/suberr";
	public static String GetMac = host("http://192.168.1.1/cgi-bin/ajax.cgi?which_cgi=ajax_get_mac");
	/**
	 * Asset pages are not passed through host(), so the stub setting never changes them.
	 */
	public static String aboutUs = "file:///android_asset/gywm.html";
	public static String ErrorUrl = "file:///android_asset/error.html";
	public static String question = "file:///android_asset/cjwt.html";
	public static String yhxy = "file:///android_asset/xy.html";
	public static String Submac = IP + "/comm/submac";
	public static String refresh = IP + "/comm/refresh";
	public static String nRefresh = IP + "/comm/nrefresh";
	/**
	 * The only path here that ends in a slash, so callers can append a segment to it directly.
	 */
	public static String subinfo = IP + "/comm/subinfo/";
	public static String spreadbank = IP + "/driver/querySpreadbank";// 排行榜
	public static String spreaduser = IP + "/driver/querySpreaduser";// 个人排名
	public static String feedback = IP + "/comm/feedback";// 意见反馈
	public static String sendCode = IP + "/comm/sendCode";// 验证短信(注册)
	public static String forgetSendCode = IP + "/comm/forgetSendCode";// 验证短信(修改密码)
	public static String sendCode1 = IP + "/driver/sendCode";// 验证短信(修改密码)
	public static String notice = IP + "/comm/notice";// 轮播公告
	public static String update = IP + "/comm/update";// 获取版本信息
	/** 注册设备 */
	public static String activeDevice = IP + "/comm/activeDevice";

	public static String upload = IP + "/drv/upload";
	/** 注册设备信息 */
	public static String deviceinfo = IP + "/driver/deviceinfo";
	/** 登录 */
	public static String drvlogin = IP + "/drvlogin";
	/** 首页分页/抢红包/取现可获取红包剩余个数 */
	public static String getCountInfo = IP + "/dirver/getCountInfo";
	/** 注册 */
	public static String drvregist = IP + "/drvregist";
	/** 忘记密码 */
	public static String forgotpass = IP + "/comm/forgotpass";
	/** 修改个人信息 */
	public static String modifyInfo = IP + "/driver/modifyInfo";
	/** 修改密码 */
	public static String changpwd = IP + "/driver/changpwd";
	/** 添加车辆信息 */
	public static String addChild = IP + "/driver/addChild";
	/** 切换车辆信息id */
	public static String changeChild = IP + "/driver/changeChild";
	/** 获取积分 */
	public static String integralList = IP + "/driver/integralList";
	/** 签到 */
	public static String signin = IP + "/driver/signin";
	/** 签到列表 */
	public static String signinList = IP + "/driver/signinList";
	/** 排行 */
	public static String queryPraiseList = IP + "/driver/queryPraiseList";
	/** 我的信息 */
	public static String queryBaseInfo = IP + "/driver/queryBaseInfo";
	/** 钱包 */
	public static String walletInfo = IP + "/driver/walletInfo";
	/** 钱包明细 */
	public static String walletDetail = IP + "/driver/getWalletDetailList";
	/** 修改银行信息 */
	public static String walletEditBank = IP + "/driver/editbank";
	/** 提现 */
	public static String walletCash = IP + "/driver/withdrawal";
	// 应用推荐
	public static String appRecommend = IP + "/comm/appRecommend";
	// 获取开机广告图
	public static String appOpenAd = IP + "/comm/getOpenAd";
	// 下载量统计
	public static String downloadStatistics = IP + "/driver/appsub";
	/** 软件详情 */
	public static String appDetail = IP + "/comm/appDetail";
	/** 猜你喜欢 */
	public static String appDetailLike = IP + "/comm/guesslist";
	// 首次注册
	public static String firstRegist = IP + "/drvregist/regstep1";
	// 完成注册
	public static String newRegist = IP + "/drvregist/regstep2";
	// 账号解冻
	public static String unfreeze = IP + "/driverFree/freeze";
	/** 获取色环三级车牌地址 */
	public static String carno = IP + "/comm/getaddrs";
	/** 验证短信(第二次注册) */
	public static String sendCodes = IP + "/comm/regPtSendCode";
	/**
	 * The query string after the path is kept as well when host() rewrites this URL.
	 */
	public static String game = host("http://yx.games.example/yx_game/index?ref=hs_279");

	public static String explore = IP + "/appexplore/list";
	// 应用推荐
	public static String appRecommendNew = IP + "/comm/appRecommendNew";
	// 猜你喜欢
	public static String newLike = IP + "/comm/guesslistNew";

	public static String d2p = IP + "/spread/url/registerToPassenger";
	public static String d2d = IP + "/spread/url/registerToDriver";
	public static String newDrvlogin = IP + "/newdrvlogin";
	public static String newDrvGetUserInfo = IP + "/drvGetUserInfo";

	/** With the system property stub.host ("host:port") set, every fixed host is replaced by http://stub.host, paths kept. */
	private static String host(String url) {
		String stub = System.getProperty("stub.host");
		return stub == null ? url : url.replaceFirst("^\\w+://[^/]+", "http://" + stub);
	}
}
