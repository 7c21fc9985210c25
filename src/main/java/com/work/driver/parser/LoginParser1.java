/*
 * Posts name, pwd, code and carno to API.unfreeze and parses the reply as LoginParser does,
 * building a DriverBean and an IndexSettingBean from the message object. It also keeps the raw
 * message value as a string.
 */
package com.work.driver.parser;

import android.content.Context;

import com.library.app.instrument.LogOut;
import com.work.driver.bean.DriverBean;
import com.work.driver.bean.IndexSettingBean;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginParser1 extends BaseParser {
	
	private String name;
	private String pwd;
	private String code;
	private String carno;
	
	/**
	 * Filled by optString("message"). That gives the JSON text of the message object when it is an
	 * object, or the plain string when the server sends text.
	 */
	public String message;
	public DriverBean driverBean;
	public IndexSettingBean settingBean;
	
	public LoginParser1(Context mContext, String name, String pwd, String code, String carno) {
		super(mContext);
		this.name = name;
		this.pwd = pwd;
		this.code = code;
		this.carno = carno;
	}

	@Override
	public void getDataBase(JSONObject object) throws Exception {
		if(null!=object){
			driverBean = new DriverBean();
			driverBean.getDataBase(object.optJSONObject("message"));

			settingBean = new IndexSettingBean();
			try{
				settingBean.getDataBase(object.optJSONObject("message"));
				// This line sits after the settings parse inside the try. If IndexSettingBean
				// throws a NullPointerException, it is skipped, message stays null, and the
				// exception text is logged through LogOut.e.
				message = object.optString("message");
			}catch(NullPointerException e){
				LogOut.e(e.getMessage());
			}
		}
	}

	@Override
	public String getUrl() {
		return API.unfreeze;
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
		postList.add(new BasicNameValuePair("code", code));
		postList.add(new BasicNameValuePair("carno", carno));
		return postList;
	}

}
