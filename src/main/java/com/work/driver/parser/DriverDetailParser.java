/*
 * Fetches one driver's base info from queryBaseInfo with no parameters and maps the reply's
 * "message" object into driverNewBean.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.bean.DriverNewBean;
import com.work.driver.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/** 获取用戶信息單個 */
public class DriverDetailParser extends BaseParser {

	public DriverNewBean driverNewBean;

	public DriverDetailParser(Context mContext) {
		super(mContext);
	}

	@Override
	public void getDataBase(JSONObject obj) throws Exception {
		if (obj != null) {
			driverNewBean = new DriverNewBean();
			// A missing or non-object "message" passes null to DriverNewBean.getDataBase.
			driverNewBean.getDataBase(obj.optJSONObject("message"));
		}
	}

	@Override
	public String getUrl() {
		return API.queryBaseInfo;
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
