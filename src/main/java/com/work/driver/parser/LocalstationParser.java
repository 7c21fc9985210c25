/*
 * Posts type=drv to API.localstation and turns the reply's message.localStations and
 * message.banner arrays into LocalstationBean and ExploreBean lists. Each bean fills itself from
 * one array element through its own getDataBase.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.bean.ExploreBean;
import com.work.driver.bean.LocalstationBean;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LocalstationParser extends BaseParser {

	/**
	 * Both lists are created once and only appended to, so parsing twice on one instance adds the
	 * entries twice.
	 */
	public List<ExploreBean> bannerList = new ArrayList<>();
	public List<LocalstationBean> tableList = new ArrayList<LocalstationBean>();
	
	public LocalstationParser(Context mContext) {
		super(mContext);
	}

	@Override
	public String getUrl() {
		return API.localstation;
	}

	@Override
	public void getDataBase(JSONObject object) throws Exception {
		if(null!=object){
			// optJSONArray gives null for an absent key, and the loop bound then becomes 0, so a
			// missing array leaves the list empty instead of throwing.
			JSONArray tableArray = object.optJSONObject("message").optJSONArray("localStations");
			for(int i=0;i<(tableArray==null?0:tableArray.length());i++){
				LocalstationBean bean = new LocalstationBean();
				bean.getDataBase(tableArray.optJSONObject(i));
				tableList.add(bean);
			}
			
			// Banners are read after stations with the same null-to-zero bound; for example, no
			// banner key leaves bannerList at size 0.
			JSONArray bannerArray = object.optJSONObject("message").optJSONArray("banner");
			for(int i = 0;i<(bannerArray==null?0:bannerArray.length());i++){
				ExploreBean bean = new ExploreBean();
				bean.getDataBase(bannerArray.optJSONObject(i));
				bannerList.add(bean);
			}
		}
	}
	
	@Override
	public Map<String, String> setGetParams() {
		return null;
	}
	
	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> postList = new ArrayList<NameValuePair>();
		postList.add(new BasicNameValuePair("type", "drv"));
		return postList;
	}

}
