/*
 * Describes a request to a caller-supplied URL that sends no parameters and adds no reply parsing
 * of its own, so the URL alone picks the endpoint.
 */
package com.work.driver.parser;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class AdIndexParser extends BaseParser {
    private String url;

    public AdIndexParser(Context mContext, String url) {
        super(mContext);
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public List<NameValuePair> setPostParams() throws Exception {
        return null;
    }

    @Override
    public Map<String, String> setGetParams() {
        return null;
    }

}
