/*
 * Posts a page number with type "drv" and splits the reply's "message" object into three
 * AppDetailBean lists: "applist", "apptable" and "appbanner". The arrays are read in that order
 * with the same loop, and each element fills one bean.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.bean.AppDetailBean;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppRecommendNewParser extends BaseParser {

    /**
     * Sent as text through concatenation, e.g. page 2 becomes "2".
     */
    private int page;
    /**
     * All three lists start empty and are only appended to, so a second parse on one instance adds
     * to the earlier items.
     */
    public List<AppDetailBean> appList = new ArrayList<>();
    public List<AppDetailBean> appTable = new ArrayList<>();
    public List<AppDetailBean> appBanner = new ArrayList<>();

    public AppRecommendNewParser(Context mContext, int page) {
        super(mContext);
        this.page = page;
    }

    @Override
    public void getDataBase(JSONObject object) throws Exception {
        if (object != null) {
            JSONObject json = object.optJSONObject("message");
            JSONArray array = json.optJSONArray("applist");
            for (int i = 0; i < array.length(); i++) {
                AppDetailBean bean = new AppDetailBean();
                bean.getDataBase(array.optJSONObject(i));
                appList.add(bean);
            }
            // If a key is absent, optJSONArray gives null and the loop throws, leaving the lists
            // filled before it as they were.
            array = json.optJSONArray("apptable");
            for (int i = 0; i < array.length(); i++) {
                AppDetailBean bean = new AppDetailBean();
                bean.getDataBase(array.optJSONObject(i));
                appTable.add(bean);
            }
            array = json.optJSONArray("appbanner");
            for (int i = 0; i < array.length(); i++) {
                AppDetailBean bean = new AppDetailBean();
                bean.getDataBase(array.optJSONObject(i));
                appBanner.add(bean);
            }
        }
    }

    @Override
    public String getUrl() {
        return API.appRecommendNew;
    }



    @Override
    public List<NameValuePair> setPostParams() throws Exception {
        List<NameValuePair> pair = new ArrayList<>();
        pair.add(new BasicNameValuePair("type", "drv"));
        pair.add(new BasicNameValuePair("page", page + ""));
        return pair;
    }

    @Override
    public Map<String, String> setGetParams() {
        return null;
    }
}
