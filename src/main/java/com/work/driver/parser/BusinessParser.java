/*
 * Builds a paged GET request for the driver activity list and turns the reply's "message" array
 * into BusinessBean objects. The constructor stores the page, adviser id and sort column,
 * setGetParams sends them as query values, and getDataBase fills mBusinessBeans from the reply.
 */
package com.work.driver.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.driver.bean.BusinessBean;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessParser extends BaseParser {
	/**
	 * Set to a new list on each non-null reply, and stays null if getDataBase never runs or
	 * receives null.
	 */
	public List<BusinessBean> mBusinessBeans;
	public static String Reward = "reward";
	public static String MonthVolume = "monthVolume";
	public static String TotalVolume = "totalVolume";

	public static String DESC = "DESC";
	public static String ASC = "ASC";
	private int page;
	private String adviserId;
	private String orderColumn;

	public BusinessParser(Context mContext, int page, String adviserId,
			String orderColumn) {
		super(mContext);
		this.page = page;
		this.adviserId = adviserId;
		this.orderColumn = orderColumn;
	}

	@Override
	public void getDataBase(JSONObject obj) throws Exception {
		if (obj != null) {
			JSONArray array = obj.optJSONArray("message");
			mBusinessBeans = new ArrayList<BusinessBean>();
			// A missing or non-array "message" gives zero passes, so the result is an empty list,
			// not null.
			for (int i = 0; i < (array == null ? 0 : array.length()); i++) {
				BusinessBean businessBean = new BusinessBean();
				businessBean.getDataBase(array.optJSONObject(i));
				mBusinessBeans.add(businessBean);
			}
		}
	}

	@Override
	public String getUrl() {
		return API.currentActivityList;
	}

	@Override
	public Map<String, String> setGetParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", String.valueOf(page));
		map.put("type", "drv");
		map.put("orderColumn", orderColumn);
		map.put("adviserId", adviserId);
		// orderType is fixed to DESC whatever the caller passes, so rows always come sorted
		// descending by orderColumn.
		map.put("orderType", DESC);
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
