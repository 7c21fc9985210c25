/*
 * Holds one local station entry; getDataBase copies five string keys into same-named fields, using
 * empty strings where keys are missing.
 */
package com.work.driver.bean;

import org.json.JSONObject;

public class LocalstationBean extends AppBean{
	
	private static final long serialVersionUID = 1L;
	
	public String id;
	public String img;
	public String url;
	public String name;
	public String orderNumber;

	@Override
	public void getDataBase(JSONObject jsonObject) {
		if(jsonObject != null){
			id = jsonObject.optString("id");
			img = jsonObject.optString("img");
			url = jsonObject.optString("url");
			name = jsonObject.optString("name");
			orderNumber = jsonObject.optString("orderNumber");
		}
	}

}
