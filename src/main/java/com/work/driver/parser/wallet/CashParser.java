/*
 * Targets API.walletCash and sends nothing of its own: both parameter hooks return null, and
 * getDataBase is not overridden, so any response handling is left to BaseParser.
 */
package com.work.driver.parser.wallet;

import android.content.Context;

import com.work.driver.parser.BaseParser;
import com.work.driver.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class CashParser extends BaseParser {

  public CashParser(Context context) {
    super(context);

  }

  @Override
  public String getUrl() {
    return API.walletCash;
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
