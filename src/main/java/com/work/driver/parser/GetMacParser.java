/*
 * Fetches a plain-text reply of the form "key=value&key=value", with isParserJson and isCookie
 * both returning false. It takes the text after the first "=" in each of the first two "&" parts
 * as dmac and pmac. getDataBase keeps them on this parser, while parserMac stores them on the App
 * and reports success. Both methods reject the pair when RegularUtil.compare fails for dmac
 * against K.dMac.
 */
package com.work.driver.parser;

import android.content.Context;

import com.library.app.instrument.LogOut;
import com.lidroid.xutils.http.client.HttpRequest;
import com.work.driver.App;
import com.work.driver.utils.API;
import com.work.driver.utils.K;
import com.work.driver.utils.RegularUtil;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/** 获取手机信息 */
public class GetMacParser extends BaseParser {
	public String dmac;
	public String pmac;

	public GetMacParser(Context mContext) {
		super(mContext);
	}

	@Override
	public void getDataBase(String str) {
		if (str != null) {
			try {
				// For example, "a=1&b=2" gives arry ["a=1","b=2"], dmac "1" and pmac "2". Fewer
				// than two parts, or a part with no "=", throws an index exception that is caught
				// below and leaves both fields as they were.
				String[] arry = str.split("&");
				String dmac = arry[0].split("=")[1].trim();
				String pmac = arry[1].split("=")[1].trim();
				LogOut.e("GetMacParser======>server:dmac" + dmac);
				LogOut.e("GetMacParser======>server:pmac" + pmac);

				// A rejected dmac also discards pmac, so both fields read "error".
				if (!RegularUtil.compare(dmac, K.dMac)) {
					this.dmac = "error";
					this.pmac = "error";
				} else {
					this.dmac = dmac;
					this.pmac = pmac;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// "--" marks a null reply, which is distinct from "error" for a rejected one.
			this.dmac = "--";
			this.pmac = "--";
		}
	}

	public boolean parserMac(String str) {
		if (str != null) {
			try {
				String[] arry = str.split("&");
				String dmac = arry[0].split("=")[1].trim();
				String pmac = arry[1].split("=")[1].trim();
				LogOut.e("GetMacParser======>server:dmac" + dmac);
				LogOut.e("GetMacParser======>server:pmac" + pmac);
				// Returning before the App setters leaves the previous App values in place when
				// dmac is rejected.
				if (!RegularUtil.compare(dmac, K.dMac)) {
					return false;
				}
				((App) mContext.getApplicationContext()).setDmac(dmac);
				((App) mContext.getApplicationContext()).setPmac(pmac);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			((App) mContext.getApplicationContext()).setDmac(null);
			((App) mContext.getApplicationContext()).setPmac(null);
		}
		// Reached on null input, where the App values were cleared, and on a malformed string,
		// where they stay unchanged.
		return false;
	}

	@Override
	public String getUrl() {
		return API.GetMac;
	}

	@Override
	public boolean isParserJson() {
		return false;
	}

	@Override
	public Map<String, String> setHeader() {
		return null;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}

	@Override
	public boolean isCookie() {
		return false;
	}
}
