/*
 * Sends a password change as a POST, with the old password under "opwd" and the new one under
 * "npwd". The query map is null, so nothing is added to the URL.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 修改密碼 */
public class ChangPwdParser extends BaseParser {
	private String opwd, npwd;

	public ChangPwdParser(Context mContext, String opwd, String npwd) {
		super(mContext);
		this.opwd = opwd;
		this.npwd = npwd;
	}

	@Override
	public String getUrl() {
		return API.changpwd;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		// Values go out exactly as passed to the constructor, old then new, with no trimming or
		// checks here.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("opwd", opwd));
		params.add(new BasicNameValuePair("npwd", npwd));
		return params;
	}

}
