/*
 * Requests the exchange detail for one award from API.prizeDetail by posting the aid passed to the
 * constructor. It wraps the "message" object of the response in an AwardExchangeBean held in
 * awardExchangeBean, which stays null until a non-null response is parsed.
 */
package com.work.driver.parser.wabao;

import android.content.Context;

import com.work.driver.bean.AwardExchangeBean;
import com.work.driver.parser.BaseParser;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PrizeDetailParser extends BaseParser {
    private String aid;

    public AwardExchangeBean awardExchangeBean;

    public PrizeDetailParser(Context context,String aid) {
        super(context);

        this.aid = aid;
    }

    @Override
    public String getUrl() {
        return API.prizeDetail;
    }

    @Override
    public void getDataBase(JSONObject json) throws Exception {
        if(json!=null){
            // A fresh bean is created for each response, so a repeated call replaces the earlier
            // result; a missing "message" object is passed on as null.
            awardExchangeBean = new AwardExchangeBean();
            awardExchangeBean.getDataBase(json.optJSONObject("message"));
        }
    }

    @Override
    public Map<String, String> setGetParams() {
        return null;
    }

    @Override
    public List<NameValuePair> setPostParams() throws Exception {
        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("aid", aid));
        return postParams;
    }
}
