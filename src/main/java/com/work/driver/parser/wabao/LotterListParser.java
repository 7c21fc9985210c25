/*
 * Loads one page of awards of a given type from API.lotterList and turns the "message" array into
 * AwardBean objects in the public list field. The type and page are fixed at construction and
 * posted by setPostParams, and getDataBase rebuilds list from scratch on each non-null response.
 */
package com.work.driver.parser.wabao;

import android.content.Context;

import com.work.driver.bean.AwardBean;
import com.work.driver.parser.BaseParser;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LotterListParser extends BaseParser {
    private String type;
    private int page;

    public List<AwardBean> list;

    public LotterListParser(Context context,String type,int page) {
        super(context);

        this.type = type;
        this.page = page;
    }

    @Override
    public String getUrl() {
        return API.lotterList;
    }

    @Override
    public void getDataBase(JSONObject json) throws Exception {
        if(json!=null){
            JSONArray array = json.optJSONArray("message");
            list = new ArrayList<>();
            // An absent "message" array yields an empty list rather than null, so "no items" can
            // be told apart from "never parsed", when list is still null.
            for (int i = 0; i < (array == null ? 0 : array.length()); i++) {
                AwardBean bean = new AwardBean();
                bean.getDataBase(array.optJSONObject(i));
                list.add(bean);
            }
        }
    }

    @Override
    public Map<String, String> setGetParams() {
        return null;
    }

    @Override
    public List<NameValuePair> setPostParams() throws Exception {
        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("type", type));
        // The page is posted as its decimal string, so page 2 becomes "2"; there is no range
        // check, so 0 or negative values are sent as given.
        postParams.add(new BasicNameValuePair("page", String.valueOf(page)));
        return postParams;
    }
}
