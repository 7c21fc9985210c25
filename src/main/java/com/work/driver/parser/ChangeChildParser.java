/*
 * POSTs a phone number together with a verification code to the changeChild endpoint. Both values
 * are fixed at construction, and setGetParams returns null so no query values are added.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 修改個人信息 */
public class ChangeChildParser extends BaseParser {
	private String phone, code;

	public ChangeChildParser(Context mContext, String phone, String code) {
		super(mContext);
		this.phone = phone;
		this.code = code;
	}

	@Override
	public String getUrl() {
		return API.changeChild;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		// Keys are the literal "phone" and "code", so renaming the fields does not change what is
		// sent.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("code", code));
		return params;
	}

}
