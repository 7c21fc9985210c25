/*
 * Holds one like entry (its time, avatar image and nickname), copied from same-named JSON keys.
 */
package com.work.driver.bean;

import org.json.JSONObject;

public class PraiseBean extends AppBean {

	// 点赞时间
	public String time;

	// 头像地址
	public String img;

	// 名称
	public String nname;

	@Override
	public void getDataBase(JSONObject jsonObject) {
		if (jsonObject != null) {
			time = jsonObject.optString("time");
			img = jsonObject.optString("img");
			nname = jsonObject.optString("nname");
		}
	}

}
