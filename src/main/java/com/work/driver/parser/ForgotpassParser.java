/*
 * Completes a password reset by POSTing the phone, the verification code and the new password
 * under "phone", "code" and "npwd".
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 忘記密碼 */
public class ForgotpassParser extends BaseParser {
	private String phone, code, npwd;

	public ForgotpassParser(Context mContext, String phone, String code, String npwd) {
		super(mContext);
		this.phone = phone;
		this.code = code;
		this.npwd = npwd;
	}

	@Override
	public String getUrl() {
		return API.forgotpass;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		// All three values are sent as given to the constructor, in the order phone, code, npwd,
		// with no checks here.
		List<NameValuePair> paras = new ArrayList<NameValuePair>();
		paras.add(new BasicNameValuePair("phone", phone));
		paras.add(new BasicNameValuePair("code", code));
		paras.add(new BasicNameValuePair("npwd", npwd));
		return paras;
	}

}
