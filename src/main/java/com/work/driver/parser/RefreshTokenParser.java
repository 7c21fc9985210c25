/*
 * Requests a new token from API.refreshToken. It adds the stored refresh token under rtoken to the
 * inherited headers and saves the token found at message.token.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.bean.User;
import com.work.driver.utils.API;
import com.work.driver.utils.TextUtils;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class RefreshTokenParser extends BaseParser{

	public RefreshTokenParser(Context mContext) {
		super(mContext);
	}

	@Override
	public void getDataBase(JSONObject object) throws Exception {
		if (null != object) {
			JSONObject messageJson = object.optJSONObject("message");
			String token = messageJson.optString("token");
			
			// An empty or missing token is ignored, so the previously saved token stays in place.
			if(!TextUtils.isEmpty(token)){
				User.saveToken(mContext, token);
			}
		}
	}

	@Override
	public String getUrl() {
		return API.refreshToken;
	}

	@Override
	public Map<String, String> setHeader() {
		// Starts from the base class headers and adds one entry, so headers set there are kept.
		Map<String,String> map = super.setHeader();
		map.put("rtoken", User.getRToken(mContext));
		return map;

	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}
}
