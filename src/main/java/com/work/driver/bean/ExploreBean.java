/*
 * Holds one explore entry (id, image, link, name, uvid) read from five string keys.
 */
package com.work.driver.bean;

import org.json.JSONObject;

public class ExploreBean extends AppBean{
	
	private static final long serialVersionUID = 1L;
	
	public String id;		// 编号
	public String img;		// 图片地址
	public String url;		// 跳转link
	public String name;		// 名称
	public String uvid;
	
	

	@Override
	public String toString() {
		// uvid is parsed but not included in this output.
		return "ExploreBean [id=" + id + ", img=" + img + ", url=" + url
				+ ", name=" + name + "]";
	}



	@Override
	public void getDataBase(JSONObject jsonObject) {
		if(jsonObject != null){
			id = jsonObject.optString("id");
			img = jsonObject.optString("img");
			url = jsonObject.optString("url");
			name = jsonObject.optString("name");
			uvid = jsonObject.optString("uvid");
		}
	}

}
