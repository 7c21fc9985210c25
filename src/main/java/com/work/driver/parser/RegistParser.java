/*
 * Submits a registration by posting name, pwd, code and carno to API.drvregist. Nothing is read
 * from the reply here.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegistParser extends BaseParser {
	private String name;
	private String pwd;
	private String code;
	private String carno;
	
	public RegistParser(Context mContext, String name, String pwd, String code, String carno) {
		super(mContext);
		this.name = name;
		this.pwd = pwd;
		this.code = code;
		this.carno = carno;
	}
	
	@Override
	public String getUrl() {
		return API.drvregist;
	}
	
	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		// The four values go out as given, with no checks, in the order name, pwd, code, carno.
		List<NameValuePair> postList = new ArrayList<NameValuePair>();
		postList.add(new BasicNameValuePair("name", name));
		postList.add(new BasicNameValuePair("pwd", pwd));
		postList.add(new BasicNameValuePair("code", code));
		postList.add(new BasicNameValuePair("carno", carno));
		return postList;
	}
}
