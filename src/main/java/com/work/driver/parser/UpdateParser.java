/*
 * Asks whether a newer build exists by posting the installed version code, the channel id read
 * from assets, the type "drv" and the OS "android". The reply's "message" object fills version,
 * info, apkurl and the isUpgrade flag.
 */
package com.work.driver.parser;

import android.content.Context;

import com.library.app.instrument.Common;
import com.library.app.instrument.PhoneInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpdateParser extends BaseParser {

	public UpdateParser(Context mContext) {
		super(mContext);
	}

	@Override
	public String getUrl() {
		return API.update;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	/**
	 * These public fields hold the results of the last parse; isUpgrade stays false until a
	 * response sets it.
	 */
	public String version, info, apkurl;
	public boolean isUpgrade;

	@Override
	public void getDataBase(JSONObject jsonObject) throws Exception {
		// Both the response and its "message" object must be present; otherwise the earlier values
		// are left unchanged.
		if (jsonObject != null && jsonObject.optJSONObject("message") != null) {
			JSONObject result = jsonObject.optJSONObject("message");
			version = result.optString("version");
			info = result.optString("info");
			apkurl = result.optString("apkurl");
			// optBoolean gives false when the key is missing.
			isUpgrade = result.optBoolean("isUpgrade");
		}
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.POST;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> parames = new ArrayList<NameValuePair>();
		// The version code is turned into text by concatenating it with "".
		parames.add(new BasicNameValuePair("code", PhoneInfo.getSoftwareVersionCode(mContext) + ""));
		// The channel id from assets is trimmed, so surrounding whitespace such as a trailing
		// newline in the file is not sent.
		parames.add(new BasicNameValuePair("chid", Common.readAssetsChId(mContext).trim()));
		parames.add(new BasicNameValuePair("type", "drv"));
		parames.add(new BasicNameValuePair("os", "android"));
		return parames;
	}
}
