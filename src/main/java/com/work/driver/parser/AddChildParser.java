/*
 * Describes a POST that sends a phone number and a code to the add-child endpoint; it reads no
 * reply fields of its own.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddChildParser extends BaseParser {

    private String phone;
    private String code;

    public AddChildParser(Context mContext, String phone, String code) {
        super(mContext);
        this.phone = phone;
        this.code = code;
    }

    @Override
    public String getUrl() {
        return API.addChild;
    }

    /**
     * Both values go out exactly as given to the constructor, with no format or null check here.
     */
    @Override
    public List<NameValuePair> setPostParams() throws Exception {
        List<NameValuePair> pair = new ArrayList<>();
        pair.add(new BasicNameValuePair("phone", phone));
        pair.add(new BasicNameValuePair("code", code));
        return pair;
    }

    @Override
    public Map<String, String> setGetParams() {
        return null;
    }
}
