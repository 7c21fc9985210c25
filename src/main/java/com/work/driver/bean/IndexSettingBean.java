/*
 * Holds home-page switches and the ad and task links, read from five nested objects in
 * getDataBase. The int flags start at 1, so they stay on until a parse sets them.
 */
package com.work.driver.bean;

import org.json.JSONObject;

/**
 * 首页设置
 *
 */
public class IndexSettingBean extends AppBean{

	private static final long serialVersionUID = 1L;

	// 跳转路径地址
	public String adImg;
	public String adId;
	public String adUrl;
	public int isOpenAd = 1;
	
	// 指定任务
	public String taskUrl;
	public int isOpenTask = 1;
	
	// 微联
	public int isOpenApp = 1;
	
	// 钱包
	public int isOpenWallet = 1;
	
	// 喜马拉雅fm开关
	public int isOpenXMLY;
	
	
	@Override
	public void getDataBase(JSONObject jsonObject) {
		if(jsonObject != null){
			
			// Each of ad, task, app, wallet and fm must be present as an object, because the
			// result of optJSONObject is used directly.
			JSONObject adObject = jsonObject.optJSONObject("ad");
			adId = adObject.optString("id");
			adImg = adObject.optString("img");
			adUrl = adObject.optString("url");
			isOpenAd = adObject.optInt("isopen",1);
			
			JSONObject tasObject = jsonObject.optJSONObject("task");
			taskUrl = tasObject.optString("taskurl");
			isOpenTask = tasObject.optInt("isopen",1);
			
			isOpenApp = jsonObject.optJSONObject("app").optInt("isopen",1);
			
			isOpenWallet = jsonObject.optJSONObject("wallet").optInt("isopen", 1);
			
			// isOpenXMLY starts at 0, unlike the other flags, but becomes 1 when fm exists without
			// an fmopen key. It is also left out of toString.
			isOpenXMLY = jsonObject.optJSONObject("fm").optInt("fmopen", 1);
		}
	}

	
	@Override
	public String toString() {
		return "IndexSettingBean [adId=" + adId + ", adImg=" + adImg
				+ ", adUrl=" + adUrl + ", isOpenAd=" + isOpenAd + ", taskUrl="
				+ taskUrl + ", isOpenTask=" + isOpenTask + ", isOpenApp="
				+ isOpenApp + ", isOpenWallet=" + isOpenWallet + "]";
	}


}
