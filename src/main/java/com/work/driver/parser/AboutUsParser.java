/*
 * Describes the "about" request with no query or form parameters, and reads the reply's "message"
 * object into four public string fields.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class AboutUsParser extends BaseParser {

    public String website;
    public String wechat;
    public String recruit;
    public String callcenter;

    public AboutUsParser(Context mContext) {
        super(mContext);
    }

    @Override
    public String getUrl() {
        return API.about;
    }

    @Override
    public List<NameValuePair> setPostParams() throws Exception {
        return null;
    }

    @Override
    public void getDataBase(JSONObject object) throws Exception {
        if (object != null) {
            // Each field is read with optString, so a missing key leaves an empty string instead
            // of raising an error.
            JSONObject json = object.optJSONObject("message");
            website = json.optString("website");
            wechat = json.optString("wechat");
            recruit = json.optString("recruit");
            callcenter = json.optString("callcenter");
        }
    }

    @Override
    public Map<String, String> setGetParams() {
        return null;
    }

}
