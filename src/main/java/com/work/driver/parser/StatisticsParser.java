/*
 * Posts one caller-supplied string to the statistics endpoint as the form field "u". Response
 * parsing is not overridden here.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class StatisticsParser extends BaseParser {
	private String content;
	public StatisticsParser(Context mContext, String content) {
		super(mContext);
		this.content = content;
	}

	@Override
	public String getUrl() {
		return API.statistics;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> parames = new ArrayList<NameValuePair>();
		// content goes out unchanged as "u", whatever its form.
		parames.add(new BasicNameValuePair("u", content));
		return parames;
	}
}
