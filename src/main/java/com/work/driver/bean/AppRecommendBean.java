/*
 * Parses a recommendation payload into two lists. Entries of the "top" array become HeadInfo
 * objects and entries of the "meddle" array become MeddleInfo objects, and each entry is filled by
 * its own getDataBase. Both inner types are non-static, so each one is created through the
 * enclosing instance that owns the lists.
 */
package com.work.driver.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppRecommendBean extends AppBean{

	private static final long serialVersionUID = 1L;
	
	public class HeadInfo extends AppBean{
		private static final long serialVersionUID = 1L;
		// 广告图片
		public String image;
		
		// 类型
		public int type;
		
		// 跳转地址
		public String url;
		
		// 包名
		public String pkg;
		
		public String appId;

		@Override
		public void getDataBase(JSONObject jsonObject) {
			if(jsonObject != null){
				image = jsonObject.optString("image");
				type = jsonObject.optInt("type");
				url = jsonObject.optString("url");
				pkg = jsonObject.optString("pkg");
				// The JSON key is lowercase "appid" even though the field is appId.
				appId = jsonObject.optString("appid");
				
			}
		}

		@Override
		public String toString() {
			// Prints only image, type and url; pkg and appId are left out.
			return "HeadInfo [image=" + image + ", type=" + type + ", url="
					+ url + "]";
		}
		
	}
	
	public class MeddleInfo extends AppBean{

		private static final long serialVersionUID = 1L;
		
		// 包名
		public String pkg;
		
		// URL
		public String url;
		
		// 图标
		public String icon;
		
		// 名字
		public String name;
		
		// 版权
		public String company;
		
		// 大小
		public String size;
		
		public String appId;

		@Override
		public void getDataBase(JSONObject jsonObject) {
			if(jsonObject != null){
				pkg = jsonObject.optString("pkg");
				url = jsonObject.optString("url");
				icon = jsonObject.optString("icon");
				name = jsonObject.optString("name");
				company = jsonObject.optString("company");
				size = jsonObject.optString("size");
				// Also read from lowercase "appid".
				appId = jsonObject.optString("appid");
			}
		}

		@Override
		public String toString() {
			// Leaves out company, size and appId.
			return "MeddleInfo [pkg=" + pkg + ", url=" + url + ", icon="
					+ icon + ", name=" + name + "]";
		}
		
	}
	
	/** 头部轮转 */
	public List<HeadInfo> heads = new ArrayList<AppRecommendBean.HeadInfo>();
	
	/** 中部随机推荐 */
	public List<MeddleInfo> meddles = new ArrayList<AppRecommendBean.MeddleInfo>();

	/**
	 * The lists are never cleared, so calling this twice on one object appends the second
	 * payload's entries after the first.
	 */
	@Override
	public void getDataBase(JSONObject jsonObject) {
		if(jsonObject != null){
			JSONArray jsonArray = jsonObject.optJSONArray("top");
			// A missing "top" array makes the bound 0. An element that is not an object gives null
			// from optJSONObject, which HeadInfo ignores, so an entry with default fields is still
			// added.
			for (int i = 0; i < (jsonArray == null ? 0 : jsonArray.length()); i++) {
				HeadInfo info = new HeadInfo();
				info.getDataBase(jsonArray.optJSONObject(i));
				heads.add(info);
			}
			
			// The "meddle" array is handled the same way, independently of "top".
			JSONArray array = jsonObject.optJSONArray("meddle");
			for (int i = 0; i < (array == null ? 0 : array.length()); i++) {
				MeddleInfo info = new MeddleInfo();
				info.getDataBase(array.optJSONObject(i));
				meddles.add(info);
			}
		}
	}
	
	

}
