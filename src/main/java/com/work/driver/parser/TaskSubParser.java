/*
 * Posts a submission for one task, identified by appId and tag, to the task download submit
 * endpoint with the fixed type "drv". The response is not parsed here.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TaskSubParser extends BaseParser {
    private String appId;
    private String tag;
    public TaskSubParser(Context mContext, String appId, String tag) {
        super(mContext);
        this.appId = appId;
        this.tag = tag;
    }

    @Override
    public String getUrl() {
        return API.taskDownloadSubmit;
    }

    @Override
    public Map<String, String> setGetParams() {
        return null;
    }

    @Override
    public List<NameValuePair> setPostParams() throws Exception {
        // The three fields go in the order type, appId, tag. Null appId or tag values are put into
        // the pairs as given.
        List<NameValuePair> parames = new ArrayList<NameValuePair>();
        parames.add(new BasicNameValuePair("type", "drv"));
        parames.add(new BasicNameValuePair("appId", appId));
        parames.add(new BasicNameValuePair("tag", tag));
        return parames;
    }
}
