/*
 * Holds one notice from JSON, filled by getDataBase; a null object leaves every field null.
 */
package com.work.driver.bean;

import org.json.JSONObject;

/**
 * 消息公告
 */
public class Notice extends AppBean {

	public String title;

	public String content;

	public String time;

	@Override
	public void getDataBase(JSONObject jsonObject) {
		if (jsonObject != null) {
			title = jsonObject.optString("title");
			content = jsonObject.optString("content");
			time = jsonObject.optString("time");
		}
	}

}
