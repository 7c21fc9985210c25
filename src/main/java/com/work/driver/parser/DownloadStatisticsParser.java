/*
 * Posts an app id and a caller-supplied type string to the download-statistics endpoint. The query
 * map is null and no reply parsing is done in this class.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DownloadStatisticsParser extends BaseParser {
	private String appId;
	private String type;
	

	public DownloadStatisticsParser(Context mContext,
			String appId,String type) {
		super(mContext);
		this.appId = appId;
		this.type = type;
	}

	@Override
	public String getUrl() {
		return API.downloadStatistics;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The key is the lowercase literal "appid", so renaming the field appId does not change
		// the wire name.
		params.add(new BasicNameValuePair("appid", appId));
		params.add(new BasicNameValuePair("type", type));
		return params;
	}

}
