/*
 * Saves bank details to API.walletEditBank by joining the deposit bank, bank name, account number
 * and real name into one pipe-separated string. It posts that string, encrypted with
 * DesUtil.encrypt, as the single "value" parameter. The constructor takes bankOfDeposit first,
 * which differs from the order in which the fields are declared.
 */
package com.work.driver.parser.wallet;

import android.content.Context;

import com.library.app.instrument.DesUtil;
import com.work.driver.parser.BaseParser;
import com.work.driver.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditBankParser extends BaseParser {

  private String bankno;
  private String bankname;
  private String realname;
  private String bankOfDeposit;

  public EditBankParser(Context context,String bankOfDeposit, String bankname, String bankno,
      String realname) {
    super(context);

    this.bankno = bankno;
    this.bankname = bankname;
    this.realname = realname;
    this.bankOfDeposit = bankOfDeposit;
  }

  @Override
  public String getUrl() {
    return API.walletEditBank;
  }

  @Override
  public Map<String, String> setGetParams() {
    return null;
  }

  @Override
  public List<NameValuePair> setPostParams() throws Exception {
    // The order is bankOfDeposit|bankname|bankno|realname, so "A", "B", "123", "C" gives
    // "A|B|123|C". A null field is appended as the text "null", and a value that contains "|" adds
    // an extra separator.
    String value = new StringBuilder(String.valueOf(bankOfDeposit)).append("|").append(bankname).append("|")
        .append(bankno).append("|").append(realname).toString();
    List<NameValuePair> postParams = new ArrayList<NameValuePair>();
    postParams.add(new BasicNameValuePair("value", DesUtil.encrypt(value)));
    return postParams;
  }

}
