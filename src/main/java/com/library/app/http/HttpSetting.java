/*
 * Holds the configuration for requests: which JSON keys carry the result flag, message and error
 * fields, the default body used for empty responses, and a map of one-time headers.
 * HttpRequestUtils fills the map from the parser, calls submitConnectHeadParams to write all
 * headers into RequestParams, and calls clearHead once each response arrives.
 */
package com.library.app.http;

import android.content.Context;

import com.library.app.instrument.Config;
import com.lidroid.xutils.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据请求设置类
 */
public class HttpSetting {

	// 响应为空时使用的默认数据
		private String response = "{\"result\":true}";
		
		// 响应结果字段
		private String response_key = "result";

		/***
		 * 信息提示字段 *
		 */
		private String message_key = "message";

		/*****
		 * 错误代码状态值 *
		 */
		private String error_state = "type";

		/***
		 * 错误描述字段 *
		 */
		private String error_opr = "desc";

	/**
	 * One-time extra headers. addConnectHeadParams replaces the whole map, and clearHead empties
	 * it after each response.
	 */
	private Map<String, String> headMap;

	public HttpSetting() {
		headMap = new HashMap<String, String>();
	}

	public String getMessage_key() {
		return message_key;
	}

	public void setMessage_key(String message_key) {
		this.message_key = message_key;
	}

	

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getResponse_key() {
		return response_key;
	}

	public void setResponse_key(String response_key) {
		this.response_key = response_key;
	}

	public String getError_state() {
		return error_state;
	}

	public void setError_state(String error_state) {
		this.error_state = error_state;
	}

	public String getError_opr() {
		return error_opr;
	}

	public void setError_opr(String error_opr) {
		this.error_opr = error_opr;
	}

	
	
	
	
	
	
	
	/**
	 * 设置头部
	 * 
	 * @param params
	 */
	public void submitConnectHeadParams(Context context, RequestParams params) {
		// Device details are loaded only once. A null IMEI is taken to mean Config has not been
		// set up yet, so phoneInit runs before any header value is read.
		if (Config.getImei() == null) {
			Config.phoneInit(context);
		}
		params.setHeader("softver", Config.getSoftver());
		// The integer values are turned into strings by appending "".
		params.setHeader("softvercode", Config.getSoftvercode() + "");
		params.setHeader("imei", Config.getImei());
		params.setHeader("ua", Config.getUa());
		params.setHeader("mos", Config.getMos());
		params.setHeader("screenw", Config.getScreenWidth() + "");
		params.setHeader("screenh", Config.getScreenHeight() + "");
		params.setHeader("net", Config.getNet());
		params.setHeader("imsi", Config.getImsi());
		params.setHeader("chid", Config.getChid());

		// Must run after the device headers so that Content-Type and the one-time headers are
		// added in the same params.
		setConnectHeadParams(params);

	}

	/**
	 * A null map leaves the current headers unchanged; a non-null map, even an empty one, replaces
	 * them all.
	 */
	public void addConnectHeadParams(Map<String, String> map) {
		if (map != null) {
			clearHead();
			headMap.putAll(map);
		}
	}

	/***
	 * 设置头部
	 * 
	 * @param params
	 */
	public void setConnectHeadParams(RequestParams params) {
		// setHeader replaces any existing Content-Type, while addHeader below adds each one-time
		// header alongside whatever is already there.
		params.setHeader("Content-Type",
				"application/x-www-form-urlencoded; charset=UTF-8");
		if (headMap != null) {
			for (java.util.Map.Entry<String, String> header : headMap
					.entrySet()) {
				params.addHeader(header.getKey(), header.getValue());
			}
		}
	}
	
	/**
	 * Called by both HttpRequestUtils callbacks and by addConnectHeadParams.
	 */
	public void clearHead()
	{
		headMap.clear();
	}
}
