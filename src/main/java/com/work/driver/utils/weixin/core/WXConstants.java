/*
 * Holds the WeChat app ID, which AppRegister reads when registering, plus the API key and merchant
 * ID.
 */
package com.work.driver.utils.weixin.core;

public class WXConstants {
	public static final String APP_ID = "YOUR_WX_APP_ID";// 微信开放平台申请到的app_id
	public static final String API_KEY = "YOUR_WX_API_KEY";// 微信开放平台和商户帐号平台申请到的API_KEY
	public static final String MCH_ID = "YOUR_WX_MCH_ID";// 商户id
}
