/*
 * Requests one item's detail from API.debrisDetail by posting the aid given to the constructor,
 * and wraps the "message" object of the response in an AwardPieceBean exposed through
 * awardPieceBean. That field stays null until getDataBase runs with a non-null response.
 */
package com.work.driver.parser.wabao;

import android.content.Context;

import com.work.driver.bean.AwardPieceBean;
import com.work.driver.parser.BaseParser;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class DebrisDetailParser extends BaseParser {
    private String aid;

    public AwardPieceBean awardPieceBean;

    public DebrisDetailParser(Context context,String aid) {
        super(context);

        this.aid = aid;
    }

    @Override
    public String getUrl() {
        return API.debrisDetail;
    }

    @Override
    public void getDataBase(JSONObject json) throws Exception {
        if(json!=null){
            awardPieceBean = new AwardPieceBean();
            // A new bean is created for each response, so a second call replaces the earlier
            // result instead of merging into it; a missing "message" object is passed on as null.
            awardPieceBean.getDataBase(json.optJSONObject("message"));
        }
    }

    @Override
    public Map<String, String> setGetParams() {
        return null;
    }

    @Override
    public List<NameValuePair> setPostParams() throws Exception {
        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        // The aid is sent exactly as it was passed in, without any check.
        postParams.add(new BasicNameValuePair("aid", aid));
        return postParams;
    }
}
