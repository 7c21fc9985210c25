/*
 * Holds a user's profile fields parsed from JSON. Hobbies are kept both as the raw comma-separated
 * string and as an array split from that string.
 */
package com.work.driver.bean;

import org.json.JSONObject;

public class BaseInfoBean extends AppBean{

	private static final long serialVersionUID = 1L;
	
	/** 邮箱 */
	public String email;
	
	/** 性别 */
	public int sex;
	
	/** 默认头像 */
	public String img;
	
	/** 编号 */
	public int inum;
	
	/** 昵称 */
	public String nname;
	
	/** 地区 */
	public String area;
	
	/** 生日 */
	public String birthday;
	
	/** 地址 */
	public String address;
	
	/** 爱好 */
	public String[] hobby;
	
	public String hobbyStr;
	

	@Override
	public void getDataBase(JSONObject jsonObject) {
		if(jsonObject != null){
			email = jsonObject.optString("email");
			sex = jsonObject.optInt("sex");
			img = jsonObject.optString("img");
			inum = jsonObject.optInt("inum");
			nname = jsonObject.optString("nname");
			area = jsonObject.optString("area");
			birthday = jsonObject.optString("birthday");
			address = jsonObject.optString("address");
			hobbyStr = jsonObject.optString("hobby");
			// String.split drops trailing empty parts, so "a,b," gives [a, b]. A missing key gives
			// "" and so a one-element array holding an empty string, never null.
			hobby = jsonObject.optString("hobby").split(",");
		}
	}

}
