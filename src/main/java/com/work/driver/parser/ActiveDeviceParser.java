/*
 * Describes the device-activation GET request and takes the "devicesession" value from the reply's
 * "message" object. Its headers add device details from Config to the common set built by
 * BaseParser.
 */
package com.work.driver.parser;

import android.content.Context;

import com.library.app.instrument.Config;
import com.lidroid.xutils.http.client.HttpRequest;
import com.work.driver.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class ActiveDeviceParser extends BaseParser {
    public String devicesession;


    public ActiveDeviceParser(Context mContext) {
        super(mContext);
    }

    @Override
    public String getUrl() {
        return API.activeDevice;
    }

    @Override
    public List<NameValuePair> setPostParams() throws Exception {
        return null;
    }

    @Override
    public void getDataBase(JSONObject object) throws Exception {
        if (object != null) {
            devicesession = object.optJSONObject("message").optString("devicesession");
        }
    }

    @Override
    public Map<String, String> setGetParams() {
        return null;
    }

    @Override
    public Map<String, String> setHeader() {
        Map<String, String> maps = super.setHeader();
        // Config is filled from the Context only while no IMEI is loaded, so later requests reuse
        // the values already gathered.
        if (Config.getImei() == null) {
            Config.phoneInit(mContext);
        }
        maps.put("softver", Config.getSoftver());
        // Numbers become strings by concatenation with "" because the header map holds only
        // strings.
        maps.put("softvercode", Config.getSoftvercode() + "");
        maps.put("imei", Config.getImei());
        maps.put("ua", Config.getUa());
        maps.put("mos", Config.getMos());
        maps.put("screenw", Config.getScreenWidth() + "");
        maps.put("screenh", Config.getScreenHeight() + "");
        maps.put("net", Config.getNet());
        maps.put("imsi", Config.getImsi());
        maps.put("pmac", Config.getMac());
        maps.put("chid", Config.getChid());
        // BaseParser already sends "drv" as userType; this adds it under the key "type" as well.
        maps.put("type", "drv");

        return maps;
    }

    @Override
    public HttpRequest.HttpMethod getHttpMethod() {
        return HttpRequest.HttpMethod.GET;
    }
}
