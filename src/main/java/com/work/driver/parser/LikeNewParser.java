/*
 * POSTs type "drv" to the newLike endpoint and turns each element of the reply's "message" array
 * into an AppDetailBean appended to list.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.bean.AppDetailBean;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/** 猜你喜歡 */
public class LikeNewParser extends BaseParser {
	/**
	 * Created with the parser and never cleared, so parsing a second reply on the same instance
	 * adds to the earlier entries.
	 */
	public List<AppDetailBean> list = new ArrayList<AppDetailBean>();

	public LikeNewParser(Context mContext) {
		super(mContext);
	}

	@Override
	public void getDataBase(JSONObject obj) throws Exception {
		if (obj != null) {
			JSONArray array = obj.optJSONArray("message");
			// A missing or non-array "message" leaves array null, and this length call then throws
			// NullPointerException.
			for (int i = 0; i < array.length(); i++) {
				AppDetailBean appDetailBean = new AppDetailBean();
				// optJSONObject yields null for a non-object element, which is passed to
				// AppDetailBean unchanged.
				appDetailBean.getDataBase(array.optJSONObject(i));
				list.add(appDetailBean);
			}

		}
	}

	@Override
	public String getUrl() {
		return API.newLike;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", "drv"));
		return params;
	}

}
