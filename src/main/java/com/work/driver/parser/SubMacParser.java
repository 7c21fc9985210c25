/*
 * Posts two identifiers, pmac and dmac, to the Submac endpoint along with the fixed type "drv".
 * Both identifiers are read from the App instance.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.App;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SubMacParser extends BaseParser {
    public SubMacParser(Context mContext) {
        super(mContext);
    }

    @Override
    public String getUrl() {
        return API.Submac;
    }

    @Override
    public Map<String, String> setGetParams() {
        return null;
    }

    @Override
    public List<NameValuePair> setPostParams() throws Exception {
        List<NameValuePair> parames = new ArrayList<NameValuePair>();
        // Both values come from the application context cast to App, so mContext must belong to
        // that application. They are read when the parameters are built, not at construction.
        parames.add(new BasicNameValuePair("pmac", ((App) mContext.getApplicationContext()).getPmac()));
        parames.add(new BasicNameValuePair("dmac", ((App) mContext.getApplicationContext()).getDmac()));
        parames.add(new BasicNameValuePair("type", "drv"));
        return parames;
    }
}
