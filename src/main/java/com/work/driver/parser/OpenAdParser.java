/*
 * Asks API.appOpenAd for the app-open ad with type=drv and stores the image, link and show flag
 * from the message object.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class OpenAdParser extends BaseParser{
	
	public String img;
	public String link;
	public boolean show;
	
	public OpenAdParser(Context mContext) {
		super(mContext);
	}

	@Override
	public String getUrl() {
		return API.appOpenAd;
	}

	@Override
	public void getDataBase(JSONObject object) throws Exception {
		// Any exception during parsing is printed and dropped, so a null or malformed reply leaves
		// the fields at their earlier values (null, null, false on a new instance).
		try{
			JSONObject messageObj = object.optJSONObject("message");
			img = messageObj.optString("img");
			link = messageObj.optString("link");
			// show defaults to false when the key is absent or cannot be read as a boolean.
			show = messageObj.optBoolean("show",false);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("type","drv"));
		return nameValuePairs;
	}
}
