// Stand-in for xUtils 2 (not served by any registry): runs requests and downloads on background threads
// through the Apache HttpClient, reporting to a RequestCallBack on the main thread.
package com.lidroid.xutils;

import android.content.Context;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;

import java.io.File;

public class HttpUtils {

	private static final int DEFAULT_TIMEOUT = 15 * 1000;

	private final DefaultHttpClient httpClient;
	/** How long a GET answer is reused for the same URL; 0 turns the cache off. */
	private long currentRequestExpiry;

	public HttpUtils() {
		// A thread-safe connection manager lets one instance run several downloads at once.
		SchemeRegistry schemes = new DefaultHttpClient().getConnectionManager().getSchemeRegistry();
		BasicHttpParams params = new BasicHttpParams();
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
		configTimeout(DEFAULT_TIMEOUT);
	}

	public HttpUtils(Context context) {
		this();
	}

	/** Connection and read timeout, in milliseconds. */
	public HttpUtils configTimeout(int timeout) {
		httpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
		httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
		return this;
	}

	public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
		this.currentRequestExpiry = currRequestExpiry;
		return this;
	}

	public HttpUtils configCookieStore(CookieStore cookieStore) {
		httpClient.setCookieStore(cookieStore);
		return this;
	}

	/** A DefaultHttpClient, whose cookie store holds the cookies the server set. */
	public HttpClient getHttpClient() {
		return httpClient;
	}

	/** The result is the response body as a String. */
	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<T> callBack) {
		return new HttpHandler<T>(httpClient, method, url, params, currentRequestExpiry, null, false,
				false, callBack).start();
	}

	/**
	 * Saves the body of a GET of url to target. autoResume asks for the rest of a partly downloaded
	 * target; autoRename renames the file to the name the server gives in Content-Disposition.
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume,
			boolean autoRename, RequestCallBack<File> callBack) {
		return new HttpHandler<File>(httpClient, HttpRequest.HttpMethod.GET, url, null, 0, target,
				autoResume, autoRename, callBack).start();
	}
}
