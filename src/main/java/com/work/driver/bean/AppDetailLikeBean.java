/*
 * Holds a short app summary (icon, name, id, package, company, size), filled from six string keys
 * in getDataBase.
 */
package com.work.driver.bean;

import org.json.JSONObject;

public class AppDetailLikeBean extends AppBean{
	
	private static final long serialVersionUID = 1L;
	
	// APP图标
	public String icon;
	
	// APP名字
	public String name;
	
	// AppId
	public String appId;
	
	// 包名
	public String pkg;
	
	// 公司
	public String company;
	
	// 大小
	public String size;

	@Override
	public void getDataBase(JSONObject jsonObject) {
		// A null object leaves the fields unchanged; absent keys become empty strings.
		if(jsonObject != null){
			icon = jsonObject.optString("icon");
			name = jsonObject.optString("name");
			appId = jsonObject.optString("appId");
			pkg = jsonObject.optString("pkg");
			company = jsonObject.optString("company");
			size = jsonObject.optString("size");
			
		}
	}
	
	
	

}
