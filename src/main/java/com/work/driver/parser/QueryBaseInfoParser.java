/*
 * Loads base info from API.queryBaseInfo into a BaseInfoBean, sending no GET or POST parameters.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.bean.BaseInfoBean;
import com.work.driver.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class QueryBaseInfoParser extends BaseParser {

	public BaseInfoBean infoBean;
	
	public QueryBaseInfoParser(Context mContext) {
		super(mContext);
	}

	@Override
	public void getDataBase(JSONObject object) throws Exception {
		// The bean is created before the null check, so infoBean is non-null after any call. If
		// the reply object was null, it is simply left empty.
		infoBean = new BaseInfoBean();
		if(null!=object){
			infoBean.getDataBase(object.optJSONObject("message"));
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
