/*
 * Requests the driver profile from newDrvGetUserInfo with no query or post values. It maps the
 * reply's "message" object into driverBean.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.bean.DriverNewBean;
import com.work.driver.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/** 获取用戶信息 */
public class GetUserInfoNewParser extends BaseParser {

	public DriverNewBean driverBean;

	public GetUserInfoNewParser(Context mContext) {
		super(mContext);
	}

	@Override
	public String getUrl() {
		return API.newDrvGetUserInfo;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public boolean isCookie() {
		// Returns true here, whereas GetMacParser returns false for the same hook.
		return true;
	}

	@Override
	public void getDataBase(JSONObject obj) throws Exception {
		if (obj != null) {
			driverBean = new DriverNewBean();
			// A missing or non-object "message" hands null to DriverNewBean.getDataBase.
			driverBean.getDataBase(obj.optJSONObject("message"));
		}
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

}
