/*
 * Posts a plate number as "carno" and reads the reply's "message" field two ways. As an object it
 * goes into proCityBean, and as a string it goes into message, so either shape of reply leaves a
 * usable value.
 */
package com.work.driver.parser;

import android.content.Context;

import com.library.app.instrument.LogOut;
import com.work.driver.bean.ProCityBean;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CarnoParser extends BaseParser {
	private String carno;
	public ProCityBean proCityBean;
	public String message;

	public CarnoParser(Context mContext, String carno) {
		super(mContext);
		this.carno = carno;
	}

	@Override
	public void getDataBase(JSONObject obj) throws Exception {
		if (obj != null) {
			proCityBean = new ProCityBean();
			// optJSONObject yields null when "message" is a string or absent, and that null is
			// handed to ProCityBean as is.
			proCityBean.getDataBase(obj.optJSONObject("message"));
		}
		// With a null obj the call below throws NullPointerException, which is logged and leaves
		// message unset instead of ending the parse.
		try {
			message = obj.optString("message");
		} catch (NullPointerException e) {
			LogOut.e(e.getMessage());
		}

	}

	@Override
	public String getUrl() {
		return API.carno;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("carno", carno));
		return params;
	}

}
