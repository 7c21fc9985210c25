/*
 * Requests a month's sign-in records by posting the year and month, then turns each string in the
 * response's "message" array into a SignBean. The constructor stores the two values that
 * setPostParams sends. getDataBase fills the public list, which callers read after the response is
 * handled.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.bean.SignBean;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SigninListParser extends BaseParser {
    /**
     * year and month are sent unchanged as POST fields with the same names.
     */
    private String year, month;
    public List<SignBean> list;
    public SigninListParser(Context mContext, String year, String month) {
        super(mContext);
        this.year = year;
        this.month = month;
    }

    @Override
    public String getUrl() {
        return API.signinList;
    }

    @Override
    public void getDataBase(JSONObject response) throws Exception {
        if (response != null) {
            JSONArray array = response.optJSONArray("message");
            // list is replaced on each non-null response, so earlier results are dropped. It stays
            // null until a response has been parsed.
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                SignBean bean = new SignBean();
                // Each array element is kept raw in times and is also handed to the bean's own
                // parser.
                bean.times = array.optString(i);
                bean.getDataBase(array.optString(i));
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
        List<NameValuePair> parames = new ArrayList<NameValuePair>();
        parames.add(new BasicNameValuePair("year", year));
        parames.add(new BasicNameValuePair("month", month));
        return parames;
    }
}
