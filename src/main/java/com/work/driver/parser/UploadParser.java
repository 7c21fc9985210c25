/*
 * Points a request at the upload endpoint with no query or form parameters of its own. Response
 * parsing is not overridden, so it is left to BaseParser.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class UploadParser extends BaseParser {
    public UploadParser(Context mContext) {
        super(mContext);
    }

    @Override
    public String getUrl() {
        return API.upload;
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
