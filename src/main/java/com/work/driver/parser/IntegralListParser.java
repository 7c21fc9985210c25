/*
 * GETs one page of points records, sending the page number as "page". From the reply's "message"
 * object it reads three counters and a list of per-day rows into mList.
 */
package com.work.driver.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.driver.bean.IntegralBean;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/** 積分列表 */
public class IntegralListParser extends BaseParser {
	public List<IntegralBean> mList;
	private int pager;
	/**
	 * These are filled from the keys "cnum", "enum" and "snum" in that order, so zan_num comes
	 * from "enum".
	 */
	public int cnum, zan_num, sign_num;

	public IntegralListParser(Context mContext, int pager) {
		super(mContext);
		this.pager = pager;
	}

	@Override
	public String getUrl() {
		return API.integralList;
	}

	@Override
	public void getDataBase(JSONObject obj) throws Exception {
		if (obj != null) {
			mList = new ArrayList<IntegralBean>();
			JSONObject jsonObject = obj.optJSONObject("message");
			// optInt gives 0 for any absent key. A missing "message" object makes this line throw
			// NullPointerException.
			cnum = jsonObject.optInt("cnum");
			zan_num = jsonObject.optInt("enum");
			sign_num = jsonObject.optInt("snum");

			JSONArray array = jsonObject.optJSONArray("arr");
			mList = new ArrayList<IntegralBean>();
			for (int i = 0; i < array.length(); i++) {
				// Each row is a positional array: index 0 holds the date string, 1 the zan points
				// and 2 the sign points. For example, a row [d, 5, 2] gives integral_zan 5 and
				// integral_sign 2.
				JSONArray jsonArray = array.optJSONArray(i);
				IntegralBean bean = new IntegralBean();
				bean.date = jsonArray.optString(0);
				bean.integral_zan = jsonArray.optInt(1);
				bean.integral_sign = jsonArray.optInt(2);
				mList.add(bean);
			}
		}
	}

	@Override
	public Map<String, String> setGetParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", String.valueOf(pager));
		return map;
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

}
