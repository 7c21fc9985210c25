/*
 * Posts name and pwd unchanged to API.drvlogin and builds two beans from the same message object:
 * a DriverBean and an IndexSettingBean. isCookie returns true for this request.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.bean.DriverBean;
import com.work.driver.bean.IndexSettingBean;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginParser extends BaseParser {
	
	private String name;
	private String pwd;
	
	/**
	 * Both beans stay null when the reply object is null.
	 */
	public DriverBean driverBean;
	public IndexSettingBean settingBean;
	
	public LoginParser(Context mContext, String name, String pwd) {
		super(mContext);
		this.name = name;
		this.pwd = pwd;
	}

	@Override
	public String getUrl() {
		return API.drvlogin;
	}

	@Override
	public void getDataBase(JSONObject object) throws Exception {
		if(null!=object){
			driverBean = new DriverBean();
			driverBean.getDataBase(object.optJSONObject("message"));

			// A NullPointerException while filling the settings bean is printed and swallowed. In
			// that case settingBean exists but may be only partly filled, and driverBean is kept.
			// An exception from DriverBean parsing is not caught here.
			settingBean = new IndexSettingBean();
			try{
				settingBean.getDataBase(object.optJSONObject("message"));
			}catch(NullPointerException e){
				e.printStackTrace();
			}
		}
	}
	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> postList = new ArrayList<NameValuePair>();
		postList.add(new BasicNameValuePair("name", name));
		postList.add(new BasicNameValuePair("pwd", pwd));
		return postList;
	}
	
	@Override
	public boolean isCookie() {
		return true;
	}
}
