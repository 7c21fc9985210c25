/*
 * Carries one statistics event: city, province, phone, time, device id, event id and user type.
 * Each is set one at a time; the shown class has setters only.
 */
package com.work.driver.bean;

/**
 * 统计事件:本地数据库暂存,再以JSON数组提交
 */
public class StatisticsBean {

	private int id;
	private String city;
	private String province;
	private String phone;
	private String time;
	private String dId;
	private String eventId;
	private String userType;

	public void setCity(String city) {
		this.city = city;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setDId(String dId) {
		this.dId = dId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

}
