/*
 * Asks for recommended apps for "drv" with a GET request and hands the reply's "message" object to
 * a new AppRecommendBean.
 */
package com.work.driver.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.driver.bean.AppRecommendBean;
import com.work.driver.utils.API;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class AppRecommendParser extends BaseParser {
    public AppRecommendBean bean;

    public AppRecommendParser(Context mContext) {
        super(mContext);
    }

    @Override
    public String getUrl() {
        return API.appRecommend;
    }

    @Override
    public void getDataBase(JSONObject object) throws Exception {
        if (object != null) {
            // A null reply leaves bean null, so callers must check it before use.
            bean = new AppRecommendBean();
            bean.getDataBase(object.optJSONObject("message"));
        }
    }

    @Override
    public List<NameValuePair> setPostParams() throws Exception {
        return null;
    }

    @Override
    public Map<String, String> setGetParams() {
        Map<String, String> map = new HashMap<>();
        // The page is fixed at 1; unlike AppRecommendNewParser, this parser takes no page
        // argument.
        map.put("page", 1 + "");
        map.put("type", "drv");
        return map;
    }

    @Override
    public HttpRequest.HttpMethod getHttpMethod() {
        return HttpRequest.HttpMethod.GET;
    }
}
