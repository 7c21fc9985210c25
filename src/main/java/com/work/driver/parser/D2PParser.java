/*
 * GETs the d2p endpoint with "did" as the only query value. It reads "registerUrl" into url and
 * "activeUrl" into helpUrl from the reply's "message" object, which is the same handling as
 * D2DParser but a different endpoint.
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

/** d2p */
public class D2PParser extends BaseParser {

	private String did;
	public String url;
	public String helpUrl;

	public D2PParser(Context mContext, String did) {
		super(mContext);
		this.did = did;
	}

	@Override
	public void getDataBase(JSONObject obj) throws Exception {
		if (obj != null) {
			// A missing "message" object makes this chain throw NullPointerException, while a
			// missing key only gives "".
			url = obj.optJSONObject("message").optString("registerUrl");
			helpUrl = obj.optJSONObject("message").optString("activeUrl");
		}
	}

	@Override
	public String getUrl() {
		return API.d2p;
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
