/*
 * Issues a GET with no parameters to the count-info endpoint and maps the reply's "message" object
 * into driverBean.
 */
package com.work.driver.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.driver.bean.DriverBean;
import com.work.driver.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class CountInfoParser extends BaseParser {
	/**
	 * Stays null until a non-null reply is parsed, so readers must check before use.
	 */
	public DriverBean driverBean;

	public CountInfoParser(Context mContext) {
		super(mContext);
	}

	@Override
	public String getUrl() {
		return API.getCountInfo;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public void getDataBase(JSONObject obj) throws Exception {
		if (obj != null) {
			driverBean = new DriverBean();
			// If "message" is missing or not an object, optJSONObject passes null to
			// DriverBean.getDataBase.
			driverBean.getDataBase(obj.optJSONObject("message"));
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
