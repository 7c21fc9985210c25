/*
 * Reads a name, a bank number and a bank name from the response's "message" object into public
 * fields. The request sends no parameters of its own.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class SpreadbankParser extends BaseParser {
    public String name, bankno, bankname;
    public SpreadbankParser(Context mContext) {
        super(mContext);
    }

    @Override
    public String getUrl() {
        return API.spreadbank;
    }

    @Override
    public void getDataBase(JSONObject jsonObject) throws Exception {
        // The fields keep their earlier values when the response is null. optString yields "" for
        // any key missing from the object.
        if(jsonObject != null) {
            JSONObject result = jsonObject.optJSONObject("message");
            name = result.optString("name");
            bankno = result.optString("bankno");
            bankname = result.optString("bankname");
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
