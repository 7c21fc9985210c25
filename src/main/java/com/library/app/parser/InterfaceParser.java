package com.library.app.parser;

import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.json.JSONObject;

/**
 * 请求参数解析接口
 * 
 */
public interface InterfaceParser {

	/** 设置请求方式 */
	public HttpRequest.HttpMethod getHttpMethod();

	/** 设置请求地址 */
	public String getUrl();

	/** 设置Get参数 */
	public Map<String, String> setGetParams();

	/** 设置Post参数 */
	public List<NameValuePair> setPostParams() throws Exception;

	/** 设置头部参数 */
	public Map<String, String> setHeader();

	/** 设置Cookie */
	public CookieStore setCookie();

	/** 是否使用Cookie */
	public boolean isCookie();

	/** 保存Cookie */
	public void getCookie(CookieStore cookie);


	/** 处理返回的String数据 */
	public void getDataBase(String date);
	
	/** 是否对返回的String进行json解析 */
	public boolean isParserJson();

	/** 处理json解析后的数据 */
	public void getDataBase(JSONObject jsonObject) throws Exception;

}
