/*
 * Holds sign-in and like points with a date. getDataBase does nothing, so callers set the fields
 * directly.
 */
package com.work.driver.bean;

import org.json.JSONObject;

public class IntegralBean extends AppBean {

	// 签到积分
	public int integral_sign;

	// 点赞积分
	public int integral_zan;

	// 日期
	public String date;

	@Override
	public void getDataBase(JSONObject jsonObject) {
	}

}
