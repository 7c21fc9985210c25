/*
 * Reads a plain-text reply and maps it to a signal-strength label from the signal_strength1 string
 * array, using the whole reply as the index. No headers, query or body are sent.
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

public class _SignalParser extends BaseParser {
    public String signal;
    public _SignalParser(Context mContext) {
        super(mContext);
    }

    @Override
	public String getUrl() {
		return API.Signal_Strength;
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
        // A reply that does not match K.signal gives "--", while a matching reply such as "3"
        // selects array[3].
        boolean isAccord = RegularUtil.compare(result, K.signal);
        if (!isAccord) {
            signal = "--";
        } else {
            String[] array = mContext.getResources().getStringArray(R.array.signal_strength1);
            signal = array[Integer.parseInt(result)];
        }
    }
}
