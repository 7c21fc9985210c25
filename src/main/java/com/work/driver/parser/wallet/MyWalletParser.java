/*
 * Loads wallet account data from API.walletInfo with no parameters and wraps the "message" object
 * of the response in a WalletAccountBean held in bean, which is null until a non-null response is
 * parsed.
 */
package com.work.driver.parser.wallet;

import android.content.Context;

import com.work.driver.bean.WalletAccountBean;
import com.work.driver.parser.BaseParser;
import com.work.driver.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class MyWalletParser extends BaseParser {

  public WalletAccountBean bean;
  public MyWalletParser(Context context) {
    super(context);
  }

  @Override
  public String getUrl() {
    return API.walletInfo;
  }

  @Override
  public void getDataBase(JSONObject json) throws Exception {
    if (json != null) {
      bean = new WalletAccountBean();
      // getJSONObject throws JSONException when "message" is missing or not an object, so
      // getDataBase fails with bean already created but not filled.
      bean.getDataBase(json.getJSONObject("message"));
    }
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
