/*
 * GETs the deviceinfo endpoint with no parameters and fills bean from the reply's "message" object
 * through CertInfoBean.
 */
package com.work.driver.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.driver.bean.CertInfoBean;
import com.work.driver.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class InfoParser extends BaseParser {

	/**
	 * Stays null until a non-null reply is parsed, so readers must check it first.
	 */
	public CertInfoBean bean;

	public InfoParser(Context mContext) {
		super(mContext);
	}

	@Override
	public String getUrl() {
		return API.deviceinfo;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public void getDataBase(JSONObject obj) throws Exception {
		if (obj != null) {
			bean = new CertInfoBean();
			// optJSONObject passes null through when "message" is absent or not an object.
			bean.getDataBase(obj.optJSONObject("message"));
		}
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

}
