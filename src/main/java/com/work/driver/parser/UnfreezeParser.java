/*
 * Posts a name, password, code and car number to the unfreeze endpoint. From the reply it builds a
 * DriverBean and an IndexSettingBean, both from the same "message" object. The beans and the
 * message are public, so the caller can read them after parsing.
 */
package com.work.driver.parser;

import android.content.Context;

import com.library.app.instrument.LogOut;
import com.work.driver.bean.DriverBean;
import com.work.driver.bean.IndexSettingBean;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UnfreezeParser extends BaseParser {
    private String carno, name, pwd, code;
    public String message;
    public DriverBean driverBean;
    public IndexSettingBean settingBean;

    public UnfreezeParser(Context mContext, String name, String pwd, String code, String carno) {
        super(mContext);
        this.name = name;
        this.pwd = pwd;
        this.code = code;
        this.carno = carno;
    }

    @Override
    public void getDataBase(JSONObject response) throws Exception {
        if (response != null) {

            // Both beans are created afresh on each non-null response, replacing any from an
            // earlier call.
            driverBean = new DriverBean();
            driverBean.getDataBase(response.optJSONObject("message"));

            settingBean = new IndexSettingBean();
            // Only the settings bean and message are guarded. A NullPointerException here is
            // logged and not rethrown, and message is left unset when the bean call throws.
            try {
                settingBean.getDataBase(response.optJSONObject("message"));
                // optString returns the "message" value as text; when that value is an object, the
                // result is its JSON text.
                message = response.optString("message");
            } catch (NullPointerException e){
                LogOut.e(e.getMessage());
            }
        }
    }

    @Override
    public String getUrl() {
        return API.unfreeze;
    }

    @Override
    public Map<String, String> setGetParams() {
        return null;
    }

    @Override
    public List<NameValuePair> setPostParams() throws Exception {
        List<NameValuePair> parames = new ArrayList<NameValuePair>();
        // Fields are sent in the order name, pwd, code, carno, which differs from the
        // constructor's argument order.
        parames.add(new BasicNameValuePair("name", name));
        parames.add(new BasicNameValuePair("pwd", pwd));
        parames.add(new BasicNameValuePair("code", code));
        parames.add(new BasicNameValuePair("carno", carno));
        return parames;
    }
}
