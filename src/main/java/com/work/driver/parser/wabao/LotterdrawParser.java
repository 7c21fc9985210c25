/*
 * Calls API.lotterdraw with no parameters and copies the award name, image, type and position from
 * the "message" object of the response into public fields. Those fields keep their defaults (null
 * strings, 0 ints) until getDataBase has handled a non-null response.
 */
package com.work.driver.parser.wabao;

import android.content.Context;

import com.work.driver.parser.BaseParser;
import com.work.driver.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class LotterdrawParser extends BaseParser {
	
	public String awardName;
	public String awardImg;
	public int awardType;
	public int awardLocal;

    public LotterdrawParser(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return API.lotterdraw;
    }

    @Override
    public void getDataBase(JSONObject json) throws Exception {
        if(json!=null){
        	// The object is used without a null check, so a response without a "message" object
        	// makes getDataBase throw a NullPointerException.
        	JSONObject object = json.optJSONObject("message");
        	awardName = object.optString("awardName");
        	awardImg =object.optString("awardImg");
        	awardType = object.optInt("awardType");
        	// If the key is missing or not numeric, awardLocal falls back to -1 while awardType
        	// falls back to 0, so a missing position can be told apart from position 0.
        	awardLocal = object.optInt("awardLocal", -1);
        }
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
