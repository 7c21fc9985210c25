/*
 * Holds one advertisement entry read from a JSON object by getDataBase, which copies eight string
 * keys into the public fields of the same names.
 */
package com.work.driver.bean;

import org.json.JSONObject;

/**
 * 广告
 *
 */
public class ADBean extends AppBean{
	private static final long serialVersionUID = 1L;
	
	// 广告图片id
	public String advertisementId;
	
	// 排序
	public String ordere;
	
	// 广告来源
	public String source;
	
	// 发布时间
	public String onlinetime;
	
	// 下架时间
	public String offlinetime;
	
	// 图片地址
	public String imgUrl;
	
	// 跳转地址
	public String jump;
	
	// 说明
	public String explaine;

	@Override
	public void getDataBase(JSONObject jsonObject) {
		// A null object leaves every field as it was. A missing key gives an empty string, because
		// optString returns that by default.
		if(jsonObject != null){
			advertisementId = jsonObject.optString("advertisementId");
			ordere = jsonObject.optString("ordere");
			source = jsonObject.optString("source");
			onlinetime = jsonObject.optString("onlinetime");
			offlinetime = jsonObject.optString("offlinetime");
			imgUrl = jsonObject.optString("imgUrl");
			jump = jsonObject.optString("jump");
			explaine = jsonObject.optString("explaine");
			
		}
	}

	
	
}
