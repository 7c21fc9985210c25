/*
 * Sends profile edits (nickname, sex, area, birthday and hobby) as a POST form to API.modifyInfo.
 * No response parsing is overridden here.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ModifyInfoParser extends BaseParser {
	
	private String nname;
	private String birthday;
	private String area;
	/**
	 * Held as an int and turned into text with sex+"", so 1 is sent as "1".
	 */
	private int sex;
	private String hobby;
	
	public ModifyInfoParser(Context mContext, String nname, int sex, String birthday,
			String area, String hobby) {
		super(mContext);
		this.nname = nname;
		this.sex = sex;
		this.birthday = birthday;
		this.area = area;
		this.hobby = hobby;
	}

	@Override
	public String getUrl() {
		return API.modifyInfo;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> postList = new ArrayList<NameValuePair>();
		postList.add(new BasicNameValuePair("nname", nname));
		postList.add(new BasicNameValuePair("sex", sex+""));
		// The area value goes out under the form key "address", not "area".
		postList.add(new BasicNameValuePair("address", area));
		postList.add(new BasicNameValuePair("birthday", birthday));
		postList.add(new BasicNameValuePair("hobby", hobby));
		return postList;
	}

}
