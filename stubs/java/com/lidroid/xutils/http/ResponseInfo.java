// Stand-in for xUtils 2 (not served by any registry): the outcome of a successful request.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

	public final int statusCode;
	public final T result;
	/** True when a GET was answered from the in-memory cache of HttpUtils. */
	public final boolean resultFormCache;

	public ResponseInfo(int statusCode, T result, boolean resultFormCache) {
		this.statusCode = statusCode;
		this.result = result;
		this.resultFormCache = resultFormCache;
	}
}
