/*
 * GETs the d2d endpoint with "did" as the only query value. From the reply's "message" object it
 * takes "registerUrl" into url and "activeUrl" into helpUrl.
 */
package com.work.driver.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.driver.utils.API;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class D2DParser extends BaseParser {
	private String did;
	public String url;
	public String helpUrl;

	public D2DParser(Context mContext, String did) {
		super(mContext);
		this.did = did;
	}

	@Override
	public void getDataBase(JSONObject obj) throws Exception {
		if (obj != null) {
			// When "message" is absent, optJSONObject returns null and the chained optString
			// throws NullPointerException out of getDataBase. A missing key inside it just yields
			// "".
			url = obj.optJSONObject("message").optString("registerUrl");
			helpUrl = obj.optJSONObject("message").optString("activeUrl");
		}
	}

	@Override
	public String getUrl() {
		return API.d2d;
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}

	@Override
	public Map<String, String> setGetParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("did", did);
		return map;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

}
