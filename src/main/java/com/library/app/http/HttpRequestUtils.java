/*
 * Runs one HTTP request described by an InterfaceParser and reports the outcome to an
 * HttpRequestListener. execute checks the network, builds headers and body with setParams and
 * HttpSetting, adds encoded GET parameters with parserUrl, shows the HttpLoading indicator and
 * sends the request with xUtils HttpUtils. Both response callbacks re-enable the optional button,
 * hide the indicator, clear the one-time headers and pass cookies back to the parser. Successful
 * bodies go through errorParser and the parser, and transport failures become ExceptionCode
 * results in handleExcpetion.
 */
package com.library.app.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.library.app.R;
import com.library.app.exception.ExceptionCode;
import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.instrument.DialogUtil;
import com.library.app.instrument.LogOut;
import com.library.app.instrument.NetWork;
import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 数据请求，默认使用数据解析
 * 
ERROR数据处理 ，做统一处理 先判断是否有网络 ，再判断是否是解析回调
 *
 */
public class HttpRequestUtils {

	/**
	 * Supplies the URL, method, parameters, headers and cookie handling, and receives the parsed
	 * data. execute uses it without a null check, so it must not be null.
	 */
	private InterfaceParser parser;

	private HttpRequestListener callback;

	// 数据请求设置
	private HttpSetting mHttpSetting;
	
	private Context mContext;

	private DialogUtil mDialogUtil;

	/**
	 * Set to true before a body is parsed and back to false when errorParser or parsing reports a
	 * failure. It reads false until the first response arrives.
	 */
	private boolean isSuccess = false;
	/**
	 * Milliseconds that xUtils may serve a cached response for this request. The 2000 default lets
	 * an identical request repeated within two seconds reuse the earlier response.
	 */
	private long currRequestExpiry = 2000l;
	/**
	 * Optional view that is disabled while a request is in flight and re-enabled when it ends.
	 */
	private View btn;

	private HttpLoading mHttpLoading;

	/**
	 * Every instance gets its own HttpSetting, DialogUtil and a dialog-type HttpLoading.
	 */
	public HttpRequestUtils(Context context, InterfaceParser parser,
			HttpRequestListener callback) {
		this.mContext = context;
		this.parser = parser;
		this.callback = callback;
		this.mHttpSetting = new HttpSetting();
		mDialogUtil = new DialogUtil(mContext);
		mHttpLoading = new HttpLoading(mContext, mDialogUtil, HttpLoading.Type.DIALOG);
	}

	/**
	 * Uses the given setting (headers and response keys) instead of a new one.
	 */
	public HttpRequestUtils(Context context, InterfaceParser parser,
			HttpSetting httpSetting, HttpRequestListener callback) {
		// The delegated constructor first builds a default HttpSetting, and this line then
		// replaces it with the caller's setting.
		this(context, parser, callback);
		this.mHttpSetting = httpSetting;
	}

	public InterfaceParser getParser() {
		return parser;
	}

	public void setOnCancel(DialogUtil.OnCancelListener onCancelListener) {
		if (mDialogUtil != null) {
			mDialogUtil.setOnCancelListener(onCancelListener);
		}
	}

	public HttpRequestListener getCallback() {
		return callback;
	}

	public HttpSetting getSetting() {
		return this.mHttpSetting;
	}

	/**
	 * Disables the button first. Every exit path, whether offline, failed or answered, enables it
	 * again.
	 */
	public void execute() {
		setBtnState(false);
		// When there is no network, no request is sent and no loading indicator is shown. The
		// listener gets ERROR_CODE_NET_UNAVAILABLE with a null message and a null exception.
		if (!NetWork.isNetworkAvailable(mContext)) {
			ExceptionInfo result = new ExceptionInfo(
					ExceptionCode.ERROR_CODE_NET_UNAVAILABLE, null, null);
			setBtnState(true);
			if (callback != null) {
				callback.onDataRequestError(parser, result);
			}

		} else {
			// A new HttpUtils is built for each call, so the timeout, cache expiry and cookie
			// store set below affect only this request. setSession later reads cookies from this
			// same client.
			final HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();
			setParams(params);
			// Timeout in milliseconds, 8000, which is eight seconds.
			http.configTimeout(8000);
			http.configCurrentHttpCacheExpiry(currRequestExpiry);

			// Only a non-null store from the parser replaces the client's cookie store, so earlier
			// session cookies can be sent.
			if (parser.setCookie() != null) {
				LogOut.e(this + "msg=\u8bbe\u7f6e\u4e86cookie");
				http.configCookieStore(parser.setCookie());
			}
			String url = parserUrl();

			LogOut.e(this + " url =" + url);
			// The indicator is shown just before sending, and each of the two callbacks closes it.
			mHttpLoading.showLoading();
			http.send(parser.getHttpMethod(), url, params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							setBtnState(true);
							mHttpLoading.closeLoading();
							// The one-time headers from parser.setHeader are cleared once a
							// response or failure arrives, so they are not sent again with the
							// next request that uses this setting.
							mHttpSetting.clearHead();
							setSession(http);
							LogOut.e("result error= " + error.getExceptionCode()
									+ error.getMessage() + msg);
							// HttpException is turned into an ExceptionInfo and passed on to the
							// listener.
							handleExcpetion(error, msg);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							setBtnState(true);
							mHttpLoading.closeLoading();
							mHttpSetting.clearHead();
							setSession(http);

							String resultData = responseInfo.result;
							LogOut.e("resultData= " + resultData);

							// An empty or null body is replaced with the setting's default
							// response. With the defaults, "{\"result\":true}" passes errorParser
							// and reaches the parser as a success.
							if (TextUtils.isEmpty(resultData)) {
								// 返回为空时使用默认响应数据
								resultData = mHttpSetting.getResponse();
							}
							setSuccess(true);
							if (parser.isParserJson()) {
								ServerException serverExcaption;
								try {

									JSONObject bootObj = new JSONObject(
											resultData);
									// A null result means the response flag was true. Any other
									// result is the server's own error, sent to
									// onServiceResponseError without calling getDataBase.
									serverExcaption = errorParser(bootObj);
									if (serverExcaption == null) {
										// 解析成功
										parser.getDataBase(bootObj);
										if (callback != null) {
											callback.onDataRequestSucceed(parser);
										}

									} else {
										setSuccess(false);
										if (callback != null) {
											callback.onServiceResponseError(
													parser, serverExcaption);

										}
									}
								} catch (JSONException e) {
									// A body that is not valid JSON becomes a ServerException with
									// ERROR_CODE_JSON, not an ExceptionInfo, so it reaches
									// onServiceResponseError.
									LogOut.e("HttpUtils Exception "
											+ Log.getStackTraceString(e));
									setSuccess(false);
									serverExcaption = new ServerException(
											mContext.getString(R.string.lib_error_parser),
											ExceptionCode.ERROR_CODE_JSON);
									if (callback != null) {
										callback.onServiceResponseError(parser,
												serverExcaption);
									}
								} catch (Exception e) {
									// Any other exception, including one thrown inside
									// parser.getDataBase or the success callback, is reported as
									// ERROR_CODE_SERVER_UNKNOW.
									LogOut.e("HttpUtils Exception "
											+ Log.getStackTraceString(e));
									isSuccess = false;
									serverExcaption = new ServerException(
											mContext.getString(R.string.lib_error_server_unknow),
											ExceptionCode.ERROR_CODE_SERVER_UNKNOW);
									if (callback != null) {
										callback.onServiceResponseError(parser,
												serverExcaption);
									}

								}

							} else {
								// When the parser does not ask for JSON, the raw text goes to it,
								// and success is reported with no error-flag check.
								parser.getDataBase(resultData);
								if (callback != null) {
									callback.onDataRequestSucceed(parser);
								}
							}
						}
					});

		}

	}

	// 网络缓存
	public void setCurrRequestExpiry(long currRequestExpiry) {
		this.currRequestExpiry = currRequestExpiry;
	}

	/**
	 * Runs after every response or failure. When the parser asks for cookies, it reads the store
	 * from this request's client, which is assumed to be a DefaultHttpClient, and passes it to the
	 * parser.
	 */
	public void setSession(HttpUtils http) {
		if (parser.isCookie()) {
			DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
			CookieStore cookie = dh.getCookieStore();
			parser.getCookie(cookie);
		}
	}

	public void cancelDialog() {
		if (mDialogUtil != null) {
			mDialogUtil.cancelDialog();
		}

	}

	/**
	 * Only GET requests get a query string. POST parameters go in the body through setParams.
	 */
	private String parserUrl() {
		StringBuffer buffer = new StringBuffer(parser.getUrl());
		// GET 形式请求需要对参数编码
		if (HttpRequest.HttpMethod.GET.equals(parser.getHttpMethod())) {
			if (parser.setGetParams() != null) {
				Map<String, String> map = parser.setGetParams();
				int index = 0;
				buffer.append("?");
				for (Map.Entry<String, String> entry : map.entrySet()) {
					try {
						String string = "";
						if (!TextUtils.isEmpty(entry.getValue())) {
							string = URLEncoder.encode(entry.getValue(),
									"UTF-8");
						}
						LogOut.e("parserUrl key=" + entry.getKey()
								+ " ,value=" + string);
						// URLEncoder writes a space as "+". Swapping it for "%20" sends a space in
						// the usual URL form, and a literal "+" is already "%2B" by this point.
						// For example, {q: "a b", n: ""} becomes "?q=a%20b&n=".
						string = string.replace("+", "%20");
						buffer.append(entry.getKey() + "=" + string);

						// On the last entry the method returns at once, so the query string never
						// ends with "&".
						if (index == map.size() - 1) {
							return buffer.toString();
						} else {
							buffer.append("&");
						}
						index++;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * Headers are built in two steps. The parser's one-time headers replace the setting's map only
	 * when they are non-null, and submitConnectHeadParams then writes device headers, Content-Type
	 * and that map into params.
	 */
	private void setParams(RequestParams params) {

		if (params != null) {
			// 设置一次性头部
			mHttpSetting.addConnectHeadParams(parser.setHeader());

			// 设置客户端通用头部
			mHttpSetting.submitConnectHeadParams(mContext, params);
			// An exception while building the POST body is printed and ignored, and the request is
			// still sent without that body.
			if (HttpRequest.HttpMethod.POST.equals(parser.getHttpMethod())) {
				try {
					if (parser.setPostParams() != null) {
						LogOut.e("psot = " + parser.setPostParams());
						List<NameValuePair> list = parser.setPostParams();
						params.addBodyParameter(list);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Logs each header that will be sent.
			for (RequestParams.HeaderItem item : params.getHeaders()) {
				LogOut.e("header=" + item.header.getName() + ":"
						+ item.header.getValue() + ";");
			}

		}

	}

	/**
	 * Reads the response flag named by the setting's response_key, "result" by default. optBoolean
	 * gives false for a missing or non-boolean key, so such a body counts as an error. For
	 * example, {"result":false,"type":3,"desc":"x"} gives ServerException("x", 3), and missing
	 * "type" or "desc" fields give 0 and "".
	 */
	private ServerException errorParser(JSONObject json) throws JSONException {

		boolean result = json.optBoolean(mHttpSetting.getResponse_key());

		if (!result) {
			int errorState = json.optInt(mHttpSetting.getError_state());
			String errorOpr = json.optString(mHttpSetting.getError_opr());
			return new ServerException(errorOpr, errorState);
		} else {
			return null;
		}

	}

	/**
	 * The checks run in order and the first match wins. ConnectException is a subclass of
	 * SocketException, so it has to be tested before the SocketException branch, or refusals would
	 * be reported as ERROR_CODE_NET.
	 */
	private void handleExcpetion(HttpException error, String msg) {

		ExceptionInfo result = null;

		if (error.getCause() instanceof SocketTimeoutException) // 超时
		{

			result = new ExceptionInfo(ExceptionCode.ERROR_CODE_NET_TIMEOUT,
					msg, null);
		}

		else if (error.getCause() instanceof ConnectException) // 拒绝
		{
			result = new ExceptionInfo(ExceptionCode.ERROR_CODE_REFUSED, msg,
					null);
		}

		else if (error.getCause() instanceof ConnectTimeoutException) // 网络请求超时
		{

			result = new ExceptionInfo(ExceptionCode.ERROR_CODE_NET_TIMEOUT,
					msg, null);

		} else if (error.getExceptionCode() == HttpStatus.SC_NOT_FOUND)// 404
		{

			result = new ExceptionInfo(ExceptionCode.ERROR_CODE_NET_NOTFOUND,
					msg, null);

		} else if (error.getExceptionCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
			result = new ExceptionInfo(ExceptionCode.ERROR_CODE_NET_ERROR, msg,
					null);
		}

		else if (error.getCause() instanceof MalformedURLException) // URL地址错误
		{

			result = new ExceptionInfo(ExceptionCode.ERROR_CODE_URL, msg, null);
		} else if (error.getCause() instanceof SocketException) {
			result = new ExceptionInfo(ExceptionCode.ERROR_CODE_NET, msg, null);

		} else {

			// Anything not matched above, including other status codes, ends up here.
			result = new ExceptionInfo(ExceptionCode.ERROR_CODE_NET_UNKNOW,
					msg, null);

		}

		// msg is the text from xUtils, and the exception field is always null here.
		if (callback != null) {
			callback.onDataRequestError(parser, result);
		}

	}

	// 只需要吐丝内容
	public void onServiceResponseError(ServerException serverException) {
		if (mContext != null) {
			Toast.makeText(mContext, serverException.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Turns an ExceptionInfo into user feedback based on its state. It returns without doing
	 * anything when the context is an Activity that is finishing, so no dialog is attached to a
	 * window that is closing. errStrint is a string resource id and is only written to the log.
	 */
	public void onDataRequestError(ExceptionInfo errorInfo) {
		String errState = "";
		int errStrint = R.string.lib_error_other;
		if (mContext instanceof Activity) {
			if (((Activity) mContext).isFinishing()) {
				return;
			}
		}

		switch (errorInfo.state) {

		// 网络请求超时
		case ExceptionCode.ERROR_CODE_NET_TIMEOUT:
			// Clearing the exception keeps the log line at the end from printing it for a timeout.
			errorInfo.exception = null;
			if (mDialogUtil != null) {
				// Offers a retry through a new HttpRequestUtils built from the same context,
				// parser and callback. That new object has a fresh default HttpSetting and dialog
				// loading type, so a custom setting and button are not carried over.
				mDialogUtil.showOvertimeDialog(new HttpRequestUtils(mContext,
						getParser(), callback));
			}
			break;

		// 网络不可用
		case ExceptionCode.ERROR_CODE_NET_UNAVAILABLE:

			errState = "\u7f51\u7edc\u4e0d\u53ef\u7528";
			if (mDialogUtil != null) {
				mDialogUtil.showSettingDialog();
			}

			break;

		// 数据包解析错误
		case ExceptionCode.ERROR_CODE_PARSE:

		// ERROR_CODE_PARSE has no body of its own and falls through to this case, so both codes
		// are handled the same way.
		case ExceptionCode.ERROR_CODE_JSON:
			errState = "\u6570\u636e\u89e3\u6790\u9519\u8bef";
			errStrint = R.string.lib_error_parser;
			break;

		// 联网失败
		case ExceptionCode.ERROR_CODE_NET:
			errState = "\u8054\u7f51\u5931\u8d25";
			errStrint = R.string.lib_error_net;
			DialogUtil.showDialog(mContext,
					mContext.getString(R.string.app_name), errState);
			break;
		// 404
		case ExceptionCode.ERROR_CODE_NET_NOTFOUND:

			errState = "404 \u7f51\u9875\u672a\u627e\u5230";
			errStrint = R.string.lib_error_nofound;
			DialogUtil.showDialog(mContext,
					mContext.getString(R.string.app_name), errState);
			break;

		// 500
		case ExceptionCode.ERROR_CODE_NET_ERROR:

			errState = "500 \u670d\u52a1\u5668\u5f02\u5e38";
			errStrint = R.string.lib_error_net;
			DialogUtil.showDialog(mContext,
					mContext.getString(R.string.app_name), errState);
			break;
		// URL地址错误
		case ExceptionCode.ERROR_CODE_URL:

			errState = "URL \u5730\u5740\u9519\u8bef";
			errStrint = R.string.lib_error_url;
			DialogUtil.showDialog(mContext,
					mContext.getString(R.string.app_name), errState);
			break;

		case ExceptionCode.ERROR_CODE_OTHER:
			errState = "\u7cfb\u7edf\u5185\u90e8\u9519\u8bef";
			errStrint = R.string.lib_error_other;
			break;
		case ExceptionCode.ERROR_CODE_REFUSED:

			errState = "\u672a\u83b7\u53d6\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc";
			// A refused connection is turned into a ServerException and sent to the listener's
			// onServiceResponseError, not shown as a dialog.
			ServerException serverExcaption = new ServerException(errState,
					ExceptionCode.ERROR_CODE_REFUSED);
			if (callback != null) {
				callback.onServiceResponseError(parser, serverExcaption);
			}

			break;

		default:
			break;
		}

		// Only the cases that set errState write this log line; the default case and
		// ERROR_CODE_TIMEOUT leave it empty.
		if (!"".equals(errState)) {
			LogOut.e(this + errState + "\\" + errStrint);
		}
		if (errorInfo.exception != null) {

			LogOut.e(this + errorInfo.exception.getMessage());

		}

	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean b) {
		isSuccess = b;
	}

	/**
	 * Disables the view as soon as it is attached. It stays disabled until an execute call
	 * finishes.
	 */
	public void setBtn(View v) {
		this.btn = v;
		setBtnState(false);
	}

	private void setBtnState(boolean b) {
		if (btn != null) {
			btn.setEnabled(b);
			btn.setClickable(b);
		}
	}

	public View getBtn() {
		return btn;
	}

	/**
	 * false selects Type.NULL, which hides no dialog or bar, so the request runs silently.
	 */
	public void setLoadType(boolean isShowDialog) {
		if (isShowDialog) {
			mHttpLoading.setType(HttpLoading.Type.DIALOG);
		} else {
			mHttpLoading.setType(HttpLoading.Type.NULL);
		}

	}

	/** Same as setLoadType(boolean). */
	public void setShowDialog(boolean isShowDialog) {
		setLoadType(isShowDialog);
	}

	/**
	 * Switches to progress-bar mode with the bar whose view id is given; the context must be an
	 * AbsActivity.
	 */
	public void setLoadType(int id) {
		mHttpLoading.setmProgressBar(id);
	}

}
