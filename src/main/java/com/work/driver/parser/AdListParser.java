/*
 * Posts the user's province and city with an advertising ID and turns the reply's "message.adlist"
 * array into ADBean objects. Each bean fills itself from one element of the array.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.bean.ADBean;
import com.work.driver.bean.User;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdListParser extends BaseParser {

    /**
     * Starts empty and is only appended to, so a second parse on the same instance adds to the
     * earlier items.
     */
    public List<ADBean> list = new ArrayList<>();
    private String advertisingId;

    /**
     * Lets the caller match a result to the advertising ID it asked for.
     */
    public String getAdvertisingId() {
        return advertisingId;
    }

    public AdListParser(Context mContext, String advertisingId) {
        super(mContext);
        this.advertisingId = advertisingId;
    }

    @Override
    public void getDataBase(JSONObject object) throws Exception {

        if (object != null) {
            JSONObject json = object.optJSONObject("message");
            JSONArray array = json.optJSONArray("adlist");
            for (int i = 0; i < array.length(); i++) {
                ADBean bean = new ADBean();
                bean.getDataBase(array.optJSONObject(i));
                list.add(bean);
            }
        }
    }

    @Override
    public String getUrl() {
        return API.adList;
    }

    @Override
    public List<NameValuePair> setPostParams() throws Exception {
        List<NameValuePair> pair = new ArrayList<>();
        // Province and city are the stored User values, the same ones BaseParser also sends as the
        // "p" and "c" headers.
        pair.add(new BasicNameValuePair("province", User.getProvince(mContext)));
        pair.add(new BasicNameValuePair("city", User.getCity(mContext)));
        pair.add(new BasicNameValuePair("advertisingId", advertisingId));
        return pair;
    }

    @Override
    public Map<String, String> setGetParams() {
        return null;
    }


}
