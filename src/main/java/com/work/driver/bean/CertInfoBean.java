/*
 * Holds a trainee's certificate and device details; getDataBase copies ten string keys, named like
 * the fields, into public fields.
 */
package com.work.driver.bean;

import org.json.JSONObject;

public class CertInfoBean extends AppBean{

	// 学员姓名
	public String realName;
	
	// 车牌
	public String carNo;
	
	// 驾校名称
	public String company;
	
	// 培训证号
	public String driverNo;
	
	// 服务证号
	public String certifNo;
	
	// 从业资格证号码
	public String operatNo;
	
	// 手机
	public String phone;
	
	// 身份证号码
	public String idCard;
	
	// 设备号
	public String deviceNo;
	
	// SIM卡号
	public String SIMNo;

	@Override
	public void getDataBase(JSONObject jsonObject) {
		// Keys are case-sensitive, so SIMNo must arrive with exactly that capitalisation. A key
		// that differs only in case reads as an empty string.
		if(jsonObject != null){
			realName = jsonObject.optString("realName");
			carNo = jsonObject.optString("carNo");
			company = jsonObject.optString("company");
			driverNo = jsonObject.optString("driverNo");
			certifNo = jsonObject.optString("certifNo");
			operatNo = jsonObject.optString("operatNo");
			phone = jsonObject.optString("phone");
			idCard = jsonObject.optString("idCard");
			deviceNo = jsonObject.optString("deviceNo");
			SIMNo = jsonObject.optString("SIMNo");
		}
	}
	
	

}
