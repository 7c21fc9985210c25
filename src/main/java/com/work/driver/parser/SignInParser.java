/*
 * Sends a GET to API.signin with no parameters, since both parameter builders return null. The
 * reply is left to the inherited parsing.
 */
package com.work.driver.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.driver.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class SignInParser extends BaseParser{

	public SignInParser(Context mContext) {
		super(mContext);
	}

	@Override
	public String getUrl() {
		return API.signin;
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
}
