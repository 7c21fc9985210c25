/*
 * Issues a parameterless GET to API.nRefresh with isCookie returning true, and does not override
 * response parsing.
 */
package com.work.driver.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.driver.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class RefreshParser extends BaseParser {
	public RefreshParser(Context mContext) {
		super(mContext);
	}

	@Override
	public String getUrl() {
		return API.nRefresh;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}
	
	@Override
	public boolean isCookie() {
		return true;
	}
}
