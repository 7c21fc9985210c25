/*
 * Reads a plain-text reply instead of JSON and turns it into a connection-state label from the
 * connect_state string array. No headers, query or body are sent.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.R;
import com.work.driver.utils.API;
import com.work.driver.utils.K;
import com.work.driver.utils.RegularUtil;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class _ConnectStateParser extends BaseParser {
    public String connected;
    public _ConnectStateParser(Context mContext) {
        super(mContext);
    }

    @Override
	public String getUrl() {
		return API.Connect_State;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

    @Override
    public Map<String, String> setHeader() {
        return null;
    }

    @Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

    @Override
    public boolean isParserJson() {
        return false;
    }

    @Override
    public void getDataBase(String result) {
        // The text must match the K.connectState pattern; otherwise the label is "--".
        boolean isAccord = RegularUtil.compare(result, K.connectState);
        if (!isAccord) {
            connected = "--";
        } else {
            String[] array = mContext.getResources().getStringArray(R.array.connect_state);
            // The second "*"-separated field is used as an index into the array. For example, in
            // "a*2" the field "2" selects array[2].
            connected = array[Integer.parseInt(result.split("[*]")[1])];
        }
    }
}
