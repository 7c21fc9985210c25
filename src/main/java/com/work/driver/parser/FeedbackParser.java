/*
 * Sends feedback as GET query values. The text goes under "content", the stored user name from
 * User.getName goes under "contact", and the type is fixed to "drv".
 */
package com.work.driver.parser;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.driver.bean.User;
import com.work.driver.utils.API;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/** 反饋 */
public class FeedbackParser extends BaseParser {
	private String content;

	public FeedbackParser(Context mContext, String content) {
		super(mContext);
		this.content = content;
	}

	@Override
	public String getUrl() {
		return API.feedback;
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}

	@SuppressLint("NewApi")
	@Override
	public Map<String, String> setGetParams() {
		Map<String, String> map = new HashMap<String, String>();
		// The name is read through mContext when setGetParams runs, not at construction, so it
		// reflects what is stored at request time.
		map.put("contact", User.getName(mContext));
		map.put("content", content);
		map.put("type", "drv");
		return map;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

}
