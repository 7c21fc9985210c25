/*
 * Application subclass that keeps process-wide state: two mac strings that callers set and read,
 * and a PersistentCookieStore created in onCreate. setCookie merges another CookieStore's cookies
 * into that persistent store. getCookie, clearCookie and getStoredCookieNames act on it directly.
 * onCreate also starts JPush, with its logging tied to the build's DEBUG flag.
 */
package com.work.driver;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.work.driver.utils.PersistentCookieStore;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class App extends Application {
	private String pmac;

	private String dmac;

	public String getDmac() {
		return dmac;
	}

	public String getPmac() {
		return pmac;
	}

	public void setPmac(String pmac) {
		this.pmac = pmac;
	}

	public void setDmac(String dmac) {
		this.dmac = dmac;
	}

	public CookieStore getCookie() {
		return cookieStore;
	}

	public void setCookie(CookieStore cookie) {
		saveCookies(cookie);
	}

	public void clearCookie() {
		if (cookieStore != null) {
			cookieStore.clear();
		}

	}

	private PersistentCookieStore cookieStore;

	private void initCookieStore() {
		cookieStore = new PersistentCookieStore(this);
	}

	/**
	 * Needs onCreate to have run, since cookieStore is only created by initCookieStore.
	 */
	public String getStoredCookieNames() {

		return cookieStore.getStoredCookieNames(this);
	}

	// 将传入的cookie逐个加入持久化的cookie存储
	private void saveCookies(CookieStore cookieStore) {
		// Cookies are only added here, never removed, and a null argument changes nothing.
		if (cookieStore != null) {
			List<Cookie> mCookies = cookieStore.getCookies();
			for (Cookie cookie : mCookies) {
				this.cookieStore.addCookie(cookie);
			}
		} else {
			return;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initCookieStore();
		JPushInterface.setDebugMode(BuildConfig.DEBUG); // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this);
	}
}
