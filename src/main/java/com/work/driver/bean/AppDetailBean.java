/*
 * Holds an app's detail record parsed from JSON. getDataBase copies the scalar keys into public
 * fields and rebuilds the string list from the "list" array. toString then prints every field, the
 * list included.
 */
package com.work.driver.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDetailBean extends AppBean{

	private static final long serialVersionUID = 1L;
	
	// AppId
	public String appId;
	
	// APP名字
	public String name;
	
	// APP图标
	public String icon;
	
	// APP预览图
	public String img;
	
	// 包名
	public String pkg;
	
	// 大小
	public String size;
	
	// 版本号
	public String version;
	
	// 公司
	public String company;
	
	// 等级
	public int level;
	
	// 下载次数
	public String downNum;
	
	// 下载地址
	public String apkUrl;
	
	// APP详情
	public String description;
	
	/**
	 * Replaced by a new list on every non-null parse, so entries from an earlier parse never carry
	 * over.
	 */
	public List<String> list;
	
	
	
	
	

	@Override
	public void getDataBase(JSONObject jsonObject) {
		if(jsonObject != null){
			appId = jsonObject.optString("appId");
			name = jsonObject.optString("name");
			icon = jsonObject.optString("icon");
			img = jsonObject.optString("img");
			pkg = jsonObject.optString("pkg");
			size = jsonObject.optString("size");
			version = jsonObject.optString("version");
			company = jsonObject.optString("company");
			// level is the only numeric key; a missing or non-numeric value gives 0.
			level = jsonObject.optInt("level");
			downNum = jsonObject.optString("downNum");
			apkUrl = jsonObject.optString("apkUrl");
			description = jsonObject.optString("description");
			// A missing or non-array "list" key gives null here. The loop bound is then 0, so list
			// stays empty rather than null. For ["a","b"] the loop adds "a" and then "b".
			JSONArray jsonArray = jsonObject.optJSONArray("list");
			list = new ArrayList<String>();
			for (int i = 0; i < (jsonArray == null ? 0 : jsonArray.length()); i++) {
				list.add(jsonArray.optString(i));
			}
		}
	}

	@Override
	public String toString() {
		return "AppDetailBean [appId=" + appId + ", name=" + name + ", icon="
				+ icon + ", img=" + img + ", pkg=" + pkg + ", size=" + size
				+ ", version=" + version + ", company=" + company + ", level="
				+ level + ", downNum=" + downNum + ", apkUrl=" + apkUrl
				+ ", description=" + description + ", list=" + list + "]";
	}
	
	

}
