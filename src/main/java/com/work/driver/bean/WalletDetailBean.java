/*
 * One wallet record built from JSON by getDataBase. type and state are read with optInt and become
 * 0 when missing; the other fields are read with optString. A null obj leaves every field as it
 * was.
 */
package com.work.driver.bean;

import org.json.JSONObject;

public class WalletDetailBean extends AppBean {
	private static final long serialVersionUID = -7715347051158454810L;
	public String detail,createtime,title,uptime,money;
	public int type,state;
	@Override
	public void getDataBase(JSONObject obj) {
		if(obj!=null){
		type=obj.optInt("type");//钱包类型
		money=obj.optString("money");//提现(入账)金额
		createtime=obj.optString("createtime");//创建时间
		state=obj.optInt("state");//提现状态
		title=obj.optString("title");//标题
		uptime=obj.optString("uptime");//更新时间
		detail=obj.optString("detail");//入账详细内容
		}
	}

}
