/*
 * Base for the app's request descriptions. Subclasses supply the URL and parameters, while this
 * class builds the common headers and links AbsParser's cookie hooks to the cookie store held by
 * App. All subclasses therefore share one cookie store with any other code that reads it from App,
 * such as the picture upload.
 */
package com.work.driver.parser;

import android.content.Context;

import com.library.app.instrument.PhoneInfo;
import com.library.app.parser.AbsParser;
import com.work.driver.App;
import com.work.driver.bean.User;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.CookieStore;

/**
 * 封装cookie
 */
public abstract class BaseParser extends AbsParser {

    public BaseParser(Context mContext) {
        super(mContext);
    }

    @Override
    public boolean isCookie() {
        // None of the subclasses shown override this, so each of them returns false.
        return false;
    }

    @Override
    public Map<String, String> setHeader() {
        Map<String, String> heaer = new HashMap<>();
        // The application context is cast to App, so these headers depend on the app's Application
        // class being App.
        heaer.put("dmac", ((App) mContext.getApplicationContext()).getDmac());
        heaer.put("pmac", ((App) mContext.getApplicationContext()).getPmac());
        heaer.put("p", User.getProvince(mContext));
        heaer.put("c", User.getCity(mContext));
        heaer.put("token", User.getToken(mContext));
        heaer.put("username", User.getName(mContext));
        heaer.put("userType", "drv");
        heaer.put("os", "android");
        heaer.put("version", String.valueOf(PhoneInfo.getSoftwareVersionCode(mContext)));
        return heaer;
    }

    /**
     * Keeps the store passed in on App, where setCookie below and the picture upload read it back.
     */
    @Override
    public void getCookie(CookieStore cookieStore) {
        ((App) mContext.getApplicationContext()).setCookie(cookieStore);
    }

    @Override
    public CookieStore setCookie() {
        return ((App) mContext.getApplicationContext()).getCookie();
    }
}
