/*
 * Fetches four values for one id with a GET request. The id given to the constructor is sent as
 * the "asid" query parameter, and sprm, sprc, sprp and sprn are copied from the response's
 * "message" object into public fields.
 */
package com.work.driver.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.driver.utils.API;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class SpreaduserParser extends BaseParser {
    private String spid;
    public String sprm, sprc, sprp, sprn;

    public SpreaduserParser(Context mContext, String spid) {
        super(mContext);
        this.spid = spid;
    }

    @Override
    public String getUrl() {
        return API.spreaduser;
    }

    @Override
    public void getDataBase(JSONObject jsonObject) throws Exception {
        if(jsonObject != null) {
            JSONObject result = jsonObject.optJSONObject("message");
            // All four fields come from the same "message" object, and a missing key becomes "".
            sprm = result.optString("sprm");
            sprc = result.optString("sprc");
            sprp = result.optString("sprp");
            sprn = result.optString("sprn");
        }
    }

    @Override
    public Map<String, String> setGetParams() {
        Map<String, String> parames = new HashMap<String, String>();
        // The stored spid is sent under the key "asid", not "spid".
        parames.put("asid", spid);
        return parames;
    }

    /**
     * Forces GET, which is why the id travels in setGetParams's map while setPostParams returns
     * null.
     */
    @Override
    public HttpRequest.HttpMethod getHttpMethod() {
        return HttpRequest.HttpMethod.GET;
    }

    @Override
    public List<NameValuePair> setPostParams() throws Exception {
        return null;
    }
}
