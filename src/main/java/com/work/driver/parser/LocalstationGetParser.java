/*
 * Posts the stored province and city to API.station, reads message.url from the reply into
 * localUrl, and saves it with User.saveLocalstation. The POST values come from the User getters
 * each time the list is built, so they reflect the last saved location.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.bean.User;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LocalstationGetParser extends BaseParser {

	/**
	 * Set only when a non-null reply is parsed; otherwise it keeps its prior value (null on a new
	 * instance), and that value is still passed to saveLocalstation.
	 */
	public String localUrl;

	public LocalstationGetParser(Context mContext) {
		super(mContext);
	}

	@Override
	public void getDataBase(JSONObject object) throws Exception {
		if (null != object) {
			localUrl = object.optJSONObject("message").optString("url");
		}
		User.saveLocalstation(mContext, localUrl);
	}

	@Override
	public String getUrl() {
		return API.station;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> postList = new ArrayList<NameValuePair>();
		postList.add(new BasicNameValuePair("province", User.getProvince(mContext)));
		postList.add(new BasicNameValuePair("city", User.getCity(mContext)));
		return postList;
	}
}
