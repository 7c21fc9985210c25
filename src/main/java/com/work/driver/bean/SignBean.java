/*
 * Holds one sign-in record split into a date part and a time part.
 */
package com.work.driver.bean;

import org.json.JSONObject;

/**
 * 签到
 * 
 * 
 */
public class SignBean extends AppBean {

	// 日期
	public String date;

	// 时间
	public String time;
	
	public String times;

	public boolean state = true;

	@Override
	public void getDataBase(JSONObject jsonObject) {
	}

	// 按空格拆分为日期和时间
	public void getDataBase(String dateTime) {
		// The input needs at least one space, or strings[1] throws. For "a b c", date is "a", time
		// is "b" and "c" is dropped.
		String[] strings = dateTime.split(" ");
		date = strings[0];
		time = strings[1];
	}
}
