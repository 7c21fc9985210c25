/*
 * Integer status codes shared by the request classes. The value 0 means success, small positive
 * values name parse, network, HTTP and URL failures, and the two negative values cover unknown
 * server and network failures.
 */
package com.library.app.exception;

/**
 * 错误代码
 */
public class ExceptionCode {

	/**
	 * 请求成功*
	 */
	public static final int REQUEST_OK = 0;

	/**
	 * 数据包解析错误*
	 */
	public static final int ERROR_CODE_PARSE = 2;

	/**
	 * 网络不可用*
	 */
	public static final int ERROR_CODE_NET_UNAVAILABLE = 3;

	/**
	 * 网络请求超时*
	 */
	public static final int ERROR_CODE_NET_TIMEOUT = 4;

	/**
	 * 数据包解析错误*
	 */
	public static final int ERROR_CODE_JSON = 5;

	/**
	 * 联网失败*
	 */
	public static final int ERROR_CODE_NET = 6;

	/**
	 * 404 网页未找到*
	 */
	public static final int ERROR_CODE_NET_NOTFOUND = 7;
	/**
	 * 500 网页打不开*
	 */
	public static final int ERROR_CODE_NET_ERROR = 8;
	/*****
	 * URL 地址错误*
	 */
	public static final int ERROR_CODE_URL = 9;

	/***
	 * 服务器未知错误*
	 */
	public static final int ERROR_CODE_SERVER_UNKNOW = -1234;
	/**
	 * 联网失败，非以上情况*
	 */
	public static final int ERROR_CODE_NET_UNKNOW = -5678;
	
	/***
	 * 服务端错误
	 */
	public static final int ERROR_CODE_SERVER = 10;
	/**
	 * 系统内部错误
	 */
	public static final int ERROR_CODE_OTHER = 11;
	/**
	 * HttpRequestUtils.onDataRequestError has no case for this value, so a result with it falls
	 * through to the default branch.
	 */
	public static final int ERROR_CODE_UNCATCH = 12;
	/**
	 * 链接被拒绝
	 */
	public static final int ERROR_CODE_REFUSED = 13;

}
