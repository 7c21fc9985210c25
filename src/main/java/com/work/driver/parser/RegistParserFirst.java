/*
 * Posts name and code to API.firstRegist and keeps the reply's message field as text for the
 * caller.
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

public class RegistParserFirst extends BaseParser {
	private String name;
	private String code;
	
	/**
	 * Null until a parse succeeds. When the reply's message is a plain string, such as an error
	 * text, that string is stored unchanged.
	 */
	public String message;

	public RegistParserFirst(Context mContext, String name, String code) {
		super(mContext);
		this.name = name;
		this.code = code;
	}
	
	@Override
	public void getDataBase(JSONObject object) throws Exception {
		// Because any exception is caught, a null reply leaves message null instead of failing;
		// the cause is logged with LogOut.e.
		try{
			message = object.optString("message");
		}catch(Exception e){
			LogOut.e(e.getMessage());
		}
	}
	
	@Override
	public String getUrl() {
		return API.firstRegist;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> postList = new ArrayList<>();
		postList.add(new BasicNameValuePair("name", name));
		postList.add(new BasicNameValuePair("code", code));
		return postList;
	}
}
