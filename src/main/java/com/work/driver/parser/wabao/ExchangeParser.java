/*
 * Submits an exchange request to API.exchange, posting the award id together with an address,
 * phone number and name captured at construction. getDataBase is not overridden, so the response
 * is handled by BaseParser and the class exposes no result fields.
 */
package com.work.driver.parser.wabao;

import android.content.Context;

import com.work.driver.parser.BaseParser;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ExchangeParser extends BaseParser {
    private String aid;
    private String addr;
    private String phone;
    private String name;

    public ExchangeParser(Context context,String aid,String addr,String phone,String name) {
        super(context);

        this.aid = aid;
        this.addr = addr;
        this.phone = phone;
        this.name = name;
    }

    @Override
    public String getUrl() {
        return API.exchange;
    }

    @Override
    public Map<String, String> setGetParams() {
        return null;
    }

    @Override
    public List<NameValuePair> setPostParams() throws Exception {
        // The four values are posted unvalidated under the keys aid, addr, phone and name, in that
        // order, and a new list is built on each call.
        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("aid", aid));
        postParams.add(new BasicNameValuePair("addr", addr));
        postParams.add(new BasicNameValuePair("phone", phone));
        postParams.add(new BasicNameValuePair("name", name));
        return postParams;
    }
}
