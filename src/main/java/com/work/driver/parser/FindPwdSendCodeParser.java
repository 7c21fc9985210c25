/*
 * Requests a password-reset code by POSTing the phone number with the fixed type "drv" to the
 * forgetSendCode endpoint.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 忘記密碼發送驗證碼 */
public class FindPwdSendCodeParser extends BaseParser {
	private String phone;

	public FindPwdSendCodeParser(Context mContext, String phone) {
		super(mContext);
		this.phone = phone;
	}

	@Override
	public String getUrl() {
		return API.forgetSendCode;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		// Only the phone varies per instance, and "type" is always "drv".
		List<NameValuePair> paras = new ArrayList<NameValuePair>();
		paras.add(new BasicNameValuePair("phone", phone));
		paras.add(new BasicNameValuePair("type", "drv"));
		return paras;
	}

}
