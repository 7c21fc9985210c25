/*
 * Describes a GET request with type "drv" and turns the reply's "message" array into
 * AppDetailLikeBean items.
 */
package com.work.driver.parser;

import android.content.Context;

import com.library.app.instrument.LogOut;
import com.lidroid.xutils.http.client.HttpRequest;
import com.work.driver.bean.AppDetailLikeBean;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppDetailLikeParser extends BaseParser {

    public List<AppDetailLikeBean> list;


    @Override
    public void getDataBase(JSONObject object) throws Exception {
        // Any exception while reading is logged and swallowed, so the caller sees no error. list
        // then holds the items read before the failure, or stays null if reading failed before it
        // was created.
        try {
            JSONArray array = object.optJSONArray("message");
            // Created anew on each parse, so list is null until a reply has been parsed.
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                AppDetailLikeBean bean = new AppDetailLikeBean();
                bean.getDataBase(array.optJSONObject(i));
                list.add(bean);
            }
        } catch (Exception e) {
            LogOut.e(e.getMessage());
        }

    }

    public AppDetailLikeParser(Context mContext) {
        super(mContext);
    }

    @Override
    public String getUrl() {
        return API.appDetailLike;
    }

    @Override
    public List<NameValuePair> setPostParams() throws Exception {
        return null;
    }

    @Override
    public Map<String, String> setGetParams() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "drv");
        return map;
    }

    @Override
    public HttpRequest.HttpMethod getHttpMethod() {
        return HttpRequest.HttpMethod.GET;
    }
}
