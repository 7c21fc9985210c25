/*
 * Holds one winner's name and award count. getDataBase reads them from the keys "name" and
 * "times", not from keys that match the field names.
 */
package com.work.driver.bean;

import org.json.JSONObject;

public class AwardBankingBean extends AppBean{

	private static final long serialVersionUID = 1L;
	
	/** 获奖人名称 */
	public String userName;
	
	/** 获奖数量 */
	public String awardNumber;

	@Override
	public void getDataBase(JSONObject jsonObject) {
		if(jsonObject != null){
			userName = jsonObject.optString("name");
			awardNumber = jsonObject.optString("times");
			
		}
	}
	
	

}
