/*
 * Fetches one page of praise entries from API.queryPraiseList by GET and maps the reply's message
 * array to PraiseBean objects. setPostParams returns null, so only the GET map carries a value.
 */
package com.work.driver.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.driver.bean.PraiseBean;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class QueryPraiseListParser extends BaseParser {
	
	public List<PraiseBean> list;
	/**
	 * Page number, sent as text under the key "page" despite the field's name.
	 */
	private int pager;
	
	public QueryPraiseListParser(Context mContext, int pager) {
		super(mContext);
		this.pager = pager;
	}

	@Override
	public String getUrl() {
		return API.queryPraiseList;
	}

	@Override
	public void getDataBase(JSONObject object) throws Exception {
		if(null!=object){
			JSONArray jsons = object.optJSONArray("message");
			// Replaced on every non-null parse; beans are added in array order.
			list = new ArrayList<PraiseBean>();
			for(int i=0;i<jsons.length();i++){
				PraiseBean bean = new PraiseBean();
				bean.getDataBase(jsons.optJSONObject(i));
				list.add(bean);
			}
		}
		
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}
	
	@Override
	public Map<String, String> setGetParams() {
		Map<String,String> map = new HashMap<String, String>();
		map.put("page", String.valueOf(pager));
		return map;
	}
	
	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

}
