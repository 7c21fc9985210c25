/*
 * Logs in by posting the name and a password passed through DesUtil.encrypt to API.newDrvlogin,
 * then fills a DriverNewBean from the reply's message object. isCookie returns true for this
 * request.
 */
package com.work.driver.parser;

import android.content.Context;

import com.library.app.instrument.DesUtil;
import com.work.driver.bean.DriverNewBean;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginNewParser extends BaseParser {
	
	private String name;
	private String pwd;
	/**
	 * Fixed key handed to DesUtil.encrypt in setPostParams; every instance uses the same value.
	 */
	private String key = "YOUR_DES_KEY";
	
	/**
	 * Stays null until getDataBase receives a non-null reply.
	 */
	public DriverNewBean driverNewBean;
	
	public LoginNewParser(Context mContext, String name, String pwd) {
		super(mContext);
		this.name = name;
		this.pwd = pwd;
	}

	@Override
	public void getDataBase(JSONObject object) throws Exception {
		if(null != object){
			driverNewBean = new DriverNewBean();
			driverNewBean.getDataBase(object.optJSONObject("message"));
		}
	}

	@Override
	public String getUrl() {
		return API.newDrvlogin;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> postList = new ArrayList<NameValuePair>();
		postList.add(new BasicNameValuePair("name", name));
		// Only the password goes through DesUtil.encrypt; the name is sent as given.
		postList.add(new BasicNameValuePair("pwd", DesUtil.encrypt(pwd,key)));
		return postList;
	}
	@Override
	public boolean isCookie() {
		return true;
	}
}
