/*
 * Wallet account data read from JSON: getDataBase copies the balance, bank card number, bank name,
 * subtitle, input length and minimum withdrawal as strings, and leaves all fields unchanged when
 * obj is null.
 */
package com.work.driver.bean;

import org.json.JSONObject;

public class WalletAccountBean extends AppBean {
	private static final long serialVersionUID = -4544260088101617528L;

	public String money,bankno,bankname,tip,length,min;
	

	@Override
	public void getDataBase(JSONObject obj) {
		// optString returns an empty string for a missing key, so absent fields become "" rather
		// than null.
		if(obj!=null){
			money=obj.optString("money");//用户钱包总余额
			bankno=obj.optString("bankno");//绑定的银行卡号
			bankname=obj.optString("bankname");//银行卡所属银行
			tip=obj.optString("tip");//副标题
			length=obj.optString("length");//输入框长度
			min=obj.optString("min");//提现最低金额
		}
	}

	
	
}
