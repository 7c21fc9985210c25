/*
 * Base for the JSON-backed beans; each subclass fills its own public fields in getDataBase.
 */
package com.work.driver.bean;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class AppBean implements Serializable{
	
	public abstract void getDataBase(JSONObject jsonObject);
}
