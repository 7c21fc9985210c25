/*
 * Base class for request parsers that defaults to POST and to JSON parsing of responses, with
 * empty handlers for raw-string and parsed-JSON results, leaving URL, parameters, headers and
 * cookies to subclasses.
 */
package com.library.app.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

public abstract class AbsParser implements InterfaceParser {

	public Context mContext;

	public AbsParser(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.POST;
	}

	@Override
	public void getDataBase(String date) {

	}

	@Override
	public void getDataBase(JSONObject jsonObject) throws Exception {

	}

	@Override
	public boolean isParserJson() {

		return true;
	}

}
