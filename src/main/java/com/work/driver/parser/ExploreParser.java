/*
 * Posts type "drv" to the explore endpoint and splits the reply's "message" object into two lists.
 * Entries under "table" go into tableList and entries under "banner" go into bannerList, each
 * parsed by its own ExploreBean.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.bean.ExploreBean;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/** 發現 */
public class ExploreParser extends BaseParser {
	/**
	 * Both lists are created once with the parser and only appended to. Calling getDataBase twice
	 * on one instance therefore puts the second reply after the first.
	 */
	public List<ExploreBean> tableList = new ArrayList<ExploreBean>();
	public List<ExploreBean> bannerList = new ArrayList<ExploreBean>();

	public ExploreParser(Context mContext) {
		super(mContext);
	}

	@Override
	public void getDataBase(JSONObject obj) throws Exception {
		if (obj != null) {
			// A missing "message" object makes this chained call throw NullPointerException, while
			// a missing "table" array just skips the loop.
			JSONArray table = obj.optJSONObject("message").optJSONArray("table");
			for (int i = 0; i < (table == null ? 0 : table.length()); i++) {
				ExploreBean exploreBean = new ExploreBean();
				exploreBean.getDataBase(table.optJSONObject(i));
				tableList.add(exploreBean);
			}
			// Each array is checked separately, so a reply with only one of them still parses and
			// leaves the other list empty.
			JSONArray banner = obj.optJSONObject("message").optJSONArray("banner");
			for (int i = 0; i < (banner == null ? 0 : banner.length()); i++) {
				ExploreBean exploreBean = new ExploreBean();
				exploreBean.getDataBase(banner.optJSONObject(i));
				bannerList.add(exploreBean);
			}
			
		}
	}

	@Override
	public String getUrl() {
		return API.explore;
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
