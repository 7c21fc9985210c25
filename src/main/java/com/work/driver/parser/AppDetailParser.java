/*
 * Asks for one app's details by ID with a GET request and wraps the reply's "message" object in an
 * AppDetailBean.
 */
package com.work.driver.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.driver.bean.AppDetailBean;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AppDetailParser extends BaseParser {

    private String appId;
    public AppDetailBean appDetailBean;

    public AppDetailParser(Context mContext, String appId) {
        super(mContext);
        this.appId = appId;
    }

    @Override
    public void getDataBase(JSONObject object) throws Exception {
        // The base class's handling runs first; a fresh bean then replaces any earlier one on each
        // call.
        super.getDataBase(object);

        appDetailBean = new AppDetailBean();
        appDetailBean.getDataBase(object.optJSONObject("message"));


    }

    @Override
    public String getUrl() {
        return API.appDetail;
    }

    /**
     * The ID is given both as a form pair here and as a query pair in setGetParams, while
     * getHttpMethod selects GET.
     */
    @Override
    public List<NameValuePair> setPostParams() throws Exception {
        List<NameValuePair> pair = new ArrayList<>();
        pair.add(new BasicNameValuePair("id", appId));
        return pair;
    }


    @Override
    public Map<String, String> setGetParams() {
        Map<String, String> map = new HashMap<>();
        map.put("id", appId);
        return map;
    }

    @Override
    public HttpRequest.HttpMethod getHttpMethod() {
        return HttpRequest.HttpMethod.GET;
    }
}
