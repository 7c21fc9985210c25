/*
 * Holds one merchant's display data: ten string fields that getDataBase copies from keys spelled
 * exactly like the fields, bussinessName and bussinessInfo included.
 */
package com.work.driver.bean;

import org.json.JSONObject;

/**
 * 商家
 *
 */
public class BusinessBean extends AppBean{

	private static final long serialVersionUID = 1L;
	
	public String iconImgUrl;
	public String infoImgUrl;
	public String bussinessName;
	public String reward;		// 优惠
	public String qrUrl;
	public String phone;
	public String time;			// 营业时间
	public String address;
	public String range;		// 配送范围
	public String bussinessInfo;


	@Override
	public void getDataBase(JSONObject jsonObject) {
		// A null object is ignored. Every missing key becomes an empty string, so no field is null
		// after a non-null parse.
		if (jsonObject != null) {
			iconImgUrl = jsonObject.optString("iconImgUrl");
			infoImgUrl = jsonObject.optString("infoImgUrl");
			bussinessName = jsonObject.optString("bussinessName");
			reward = jsonObject.optString("reward");
			qrUrl = jsonObject.optString("qrUrl");
			phone = jsonObject.optString("phone");
			time = jsonObject.optString("time");
			address = jsonObject.optString("address");
			range = jsonObject.optString("range");
			bussinessInfo = jsonObject.optString("bussinessInfo");
		}
	}

}
