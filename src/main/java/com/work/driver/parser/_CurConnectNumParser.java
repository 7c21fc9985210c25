/*
 * Reads a plain-text reply and turns its fourth "*"-separated field into a label from the
 * connect_num string array. It falls back to "--" when the text is empty, when the field doesn't
 * match K.connectNum, or when any step throws. No headers, query or body are sent.
 */
package com.work.driver.parser;

import android.content.Context;

import com.work.driver.R;
import com.work.driver.utils.API;
import com.work.driver.utils.K;
import com.work.driver.utils.RegularUtil;
import com.work.driver.utils.TextUtils;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class _CurConnectNumParser extends BaseParser {
    public String connectNum;
    public _CurConnectNumParser(Context mContext) {
        super(mContext);
    }

    @Override
	public String getUrl() {
		return API.Cur_Connect_Num;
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
        if (TextUtils.isEmpty(result)) {
            connectNum = "--";
        } else {
            try {
                // For "a*b*c*1" the field is "1", which selects array[1]. A reply with fewer than
                // four fields throws and ends in the catch.
                String cn = result.split("[*]")[3];
                boolean isAccord = RegularUtil.compare(cn, K.connectNum);
                if (!isAccord) {
                    connectNum = "--";
                } else {
                    String[] array = mContext.getResources().getStringArray(R.array.connect_num);
                    connectNum = array[Integer.parseInt(cn)];
                }
            } catch (Exception e) {
                connectNum = "--";
            }
        }
    }
}
