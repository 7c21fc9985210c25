package com.library.app.http;

import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.parser.InterfaceParser;

/**
 * 网络请求回调接口
 */
public interface HttpRequestListener {

	/**
	 * 请求成功
	 * 
	 * @param parser
	 */
	void onDataRequestSucceed(InterfaceParser parser);

	/**
	 * 服务器返回异常
	 * 
	 * @param parser
	 * @param serverException
	 */
	void onServiceResponseError(InterfaceParser parser,
			ServerException serverException);

	/****
	 * 联网状态判断错误
	 * 
	 * @param parser
	 * @param errorInfo
	 */
	void onDataRequestError(InterfaceParser parser, ExceptionInfo errorInfo);

}
