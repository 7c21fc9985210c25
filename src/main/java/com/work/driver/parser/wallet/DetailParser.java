/*
 * Fetches one page of wallet detail records from API.walletDetail, posting the page and type given
 * to the constructor, and turns the "message" array into WalletDetailBean objects in mList. mList
 * is rebuilt on every non-null response and is null before that.
 */
package com.work.driver.parser.wallet;

import android.content.Context;

import com.work.driver.bean.WalletDetailBean;
import com.work.driver.parser.BaseParser;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DetailParser extends BaseParser {
  public List<WalletDetailBean> mList;

  private int page;
  private String type;

  public DetailParser(Context context,int page,String type) {
    super(context);

    this.page = page;
    this.type = type;
  }

  @Override
  public String getUrl() {
    return API.walletDetail;
  }

  @Override
  public void getDataBase(JSONObject json) throws Exception {
    if (json != null) {
      mList = new ArrayList<WalletDetailBean>();
      // The array is not null-checked, so a missing "message" array makes array.length() throw.
      // getJSONObject throws JSONException for an element that is not an object. In either case
      // getDataBase fails and mList keeps only the beans added so far.
      JSONArray array = json.optJSONArray("message");
      for (int i = 0; i < array.length(); i++) {
        WalletDetailBean bean = new WalletDetailBean();
        bean.getDataBase(array.getJSONObject(i));
        mList.add(bean);
      }

    }
  }

  @Override
  public Map<String, String> setGetParams() {
    return null;
  }

  @Override
  public List<NameValuePair> setPostParams() throws Exception {
    List<NameValuePair> postParams = new ArrayList<NameValuePair>();
    // The page goes first as a decimal string, then the type as given.
    postParams.add(new BasicNameValuePair("page", String.valueOf(page)));
    postParams.add(new BasicNameValuePair("type", type));
    return postParams;
  }

}
