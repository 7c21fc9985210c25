/*
 * Builds its URL by appending the given asid directly to the subinfo base path, so the id travels
 * in the path rather than as a parameter.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class SubinfoParser extends BaseParser {
	private String asid;

    public SubinfoParser(Context mContext, String asid) {
        super(mContext);
        this.asid = asid;
    }

	@Override
	public String getUrl() {
		// No encoding or separator is added, so an asid of "42" gives API.subinfo followed by
		// "42".
		return API.subinfo + asid;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

}
