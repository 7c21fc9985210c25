/*
 * Holds a city and province pair read from the "city" and "province" keys; a null object leaves
 * both unchanged.
 */
package com.work.driver.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ProCityBean extends AppBean implements Serializable{

	public String city;
	
	public String province;

	@Override
	public void getDataBase(JSONObject jsonObject) {
		if(jsonObject != null){
			city = jsonObject.optString("city");
			province = jsonObject.optString("province");
		}
	}

}
