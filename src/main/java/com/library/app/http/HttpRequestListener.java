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
	default void onServiceResponseError(InterfaceParser parser,
			ServerException serverException) {
		onServiceResponseError(serverException);
	}

	/****
	 * 联网状态判断错误
	 * 
	 * @param parser
	 * @param errorInfo
	 */
	default void onDataRequestError(InterfaceParser parser, ExceptionInfo errorInfo) {
		onDataRequestError(errorInfo);
	}

	/**
	 * The older one-argument forms: the two-argument forms call them unless overridden.
	 */
	default void onServiceResponseError(ServerException serverException) {
	}

	default void onDataRequestError(ExceptionInfo errorInfo) {
	}

}
