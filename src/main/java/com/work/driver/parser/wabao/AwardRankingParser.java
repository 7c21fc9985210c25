/*
 * Fetches the ranking list from API.orderlist and turns the "message" array of the response into
 * AwardBankingBean objects held in the public list field. getUrl names the endpoint, both
 * parameter hooks return null, and getDataBase fills list, so list stays null until a non-null
 * response has been handled.
 */
package com.work.driver.parser.wabao;

import android.content.Context;

import com.work.driver.bean.AwardBankingBean;
import com.work.driver.parser.BaseParser;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AwardRankingParser extends BaseParser {
    public List<AwardBankingBean> list;

    public AwardRankingParser(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return API.orderlist;
    }

    @Override
    public void getDataBase(JSONObject json) throws Exception {
        if(json!=null){
            JSONArray array = json.optJSONArray("message");
            list = new ArrayList<>();
            // A missing "message" array counts as zero entries, so list ends up empty rather than
            // null; each call builds a new list, and elements keep the server's order.
            for (int i = 0; i < (array == null ? 0 : array.length()); i++) {
                AwardBankingBean bean = new AwardBankingBean();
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
        return null;
    }
}
