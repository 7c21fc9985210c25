/*
 * Submits a fuller registration to API.newRegist with name, pwd, code, carno, ID card, city and
 * province. It keeps the reply's message value as text for the caller to read.
 */
package com.work.driver.parser;

import android.content.Context;

import com.library.app.instrument.LogOut;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RegistParser1 extends BaseParser{
	private String name;
	private String pwd;
	private String code;
	private String carno;
	private String idCard;
	private String cityName;
	private String provinceName;
	
	/**
	 * Holds optString("message"): the string itself when the server sends text, or the JSON text
	 * of an object or array.
	 */
	public String message;
	
	public RegistParser1(Context mContext, String name, String pwd, String code, String carno, String idCard, String cityName, String provinceName) {
		super(mContext);
		this.name = name;
		this.pwd = pwd;
		this.code = code;
		this.carno = carno;
		this.idCard = idCard;
		this.cityName = cityName;
		this.provinceName = provinceName;
	}
	
	@Override
	public void getDataBase(JSONObject object) throws Exception {
		// A null reply throws inside the try; the exception is logged through LogOut.e and message
		// stays null.
		try{
			message = object.optString("message");
		}catch(Exception e){
			LogOut.e(e.getMessage());
		}
	}
	
	@Override
	public String getUrl() {
		return API.newRegist;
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
		// These keys are sent in camelCase exactly as written (idCard, cityName, provinceName),
		// unlike the lower-case keys above.
		postList.add(new BasicNameValuePair("idCard", idCard));
		postList.add(new BasicNameValuePair("cityName", cityName));
		postList.add(new BasicNameValuePair("provinceName", provinceName));
		return postList;
	}
}
