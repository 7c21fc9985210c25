/*
 * Holds a dMac value with a long time and a date string, set only through the constructor.
 * getDataBase does nothing, and id stays 0 unless assigned.
 */
package com.work.driver.bean;

import org.json.JSONObject;

public class SubMacBean extends AppBean {

	private static final long serialVersionUID = 1L;
	
	public String dMac;
	public long time;
	public String date;
	public int id;
	
	public SubMacBean(String dMac, long time, String date) {
		super();
		this.dMac = dMac;
		this.time = time;
		this.date = date;
	}

	@Override
	public void getDataBase(JSONObject jsonObject) {

	}

}
