/*
 * Sends a request whose data travels only in headers. It adds to the base header map the ssid
 * given to the constructor, plus the software version code, user agent, OS and type. No query or
 * body parameters are set.
 */
package com.work.driver.parser;

import android.content.Context;

import com.library.app.instrument.Config;
import com.work.driver.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class SuberrParser extends BaseParser {
	private String ssid;

    public SuberrParser(Context mContext, String ssid) {
        super(mContext);
        this.ssid = ssid;
    }

	@Override
	public String getUrl() {
		return API.Suberr;
	}

	@Override
    public Map<String, String> setHeader() {
        Map<String, String> headers = super.setHeader();
        // When no IMEI is cached yet, Config is initialised from the context before the version
        // code and UA are read from it.
        if(Config.getImei() == null){
            Config.phoneInit(mContext);
        }
        headers.put("ssid", ssid);
        headers.put("softcode", String.valueOf(Config.getSoftvercode()));
        headers.put("mobile", Config.getUa());
        headers.put("os", "android");
        headers.put("type", "drv");
        return headers;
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
