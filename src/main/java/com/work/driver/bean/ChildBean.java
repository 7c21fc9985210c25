/*
 * A bean with no fields whose getDataBase ignores its input.
 */
package com.work.driver.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ChildBean extends AppBean implements Serializable{

	private static final long serialVersionUID = 1L;

	@Override
	public void getDataBase(JSONObject jsonObject) {
	}

}
