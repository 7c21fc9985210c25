/*
 * Fetches one page of notices from API.notice with a GET request and maps each element of the
 * reply's message array to a Notice in list. setGetParams and setPostParams both carry the same
 * page and type=drv values, so either builder yields identical parameters.
 */
package com.work.driver.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.driver.bean.Notice;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeParser extends BaseParser {
	private int page;
	/**
	 * A new list replaces the old one on each non-null parse, so notices from earlier pages are
	 * not kept here.
	 */
	public List<Notice> list;
	
	public NoticeParser(Context mContext, int page) {
		super(mContext);
		this.page = page;
	}
	
	@Override
	public String getUrl() {
		return API.notice;
	}
	
	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}

	@Override
	public void getDataBase(JSONObject object) throws Exception {
		if(null!=object){
			list = new ArrayList<Notice>();
			// Each array element becomes one Notice, in order; a 10-element message array gives a
			// list of size 10.
			JSONArray list_jsons = object.optJSONArray("message");
			for(int i=0;i<list_jsons.length();i++){
				Notice notice = new Notice();
				notice.getDataBase(list_jsons.optJSONObject(i));
				list.add(notice);
			}
		}
	}

	@Override
	public Map<String, String> setGetParams() {
		Map<String,String> map = new HashMap<String, String>();
		// The page goes out as decimal text, so 3 becomes "3".
		map.put("page", String.valueOf(page));
		map.put("type", "drv");
		return map;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> postList = new ArrayList<NameValuePair>();
		postList.add(new BasicNameValuePair("page", String.valueOf(page)));
		postList.add(new BasicNameValuePair("type", "drv"));
		return postList;
	}

}
