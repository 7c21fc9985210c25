/*
 * Posts a phone number with type=drv to API.sendCodes and does not override response parsing. The
 * body matches SendCodeParser; only the endpoint constant differs.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SendCodeParser2 extends BaseParser{
	private String phone;
	
	public SendCodeParser2(Context mContext, String phone) {
		super(mContext);
		this.phone = phone;
	}
	
	@Override
	public String getUrl() {
		return API.sendCodes;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> postList = new ArrayList<NameValuePair>();
		// The phone number is sent as given; no format check happens here.
		postList.add(new BasicNameValuePair("phone", phone));
		postList.add(new BasicNameValuePair("type", "drv"));
		return postList;
	}

}
