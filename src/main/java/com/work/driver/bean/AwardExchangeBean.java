/*
 * Holds the exchange details for an award, filled by getDataBase from seven keys named like the
 * fields.
 */
package com.work.driver.bean;

import org.json.JSONObject;

/**
 * 兑换信息
 *
 */
public class AwardExchangeBean extends AppBean{

	private static final long serialVersionUID = 1L;
	
	/** 兑换状态 */
	public int awardState;
	
	/** 兑换编号 */
	public String awardCode;
	
	/** 兑换图片 */
	public String awardImg;
	/** 兑换提示 */
	public String awardTip;
	
	/** 兑换交易编号 */
	public String awardContent;
	
	/** 类别 */
	public String awardName;
	
	public int awardType;

	@Override
	public void getDataBase(JSONObject jsonObject) {
		if(jsonObject != null){
			awardName = jsonObject.optString("awardName");
			awardImg = jsonObject.optString("awardImg");
			awardTip = jsonObject.optString("awardTip");
			awardCode = jsonObject.optString("awardCode");
			awardContent = jsonObject.optString("awardContent");
			// The two int fields become 0 when their keys are missing or not numeric, and the
			// string fields become empty strings.
			awardType = jsonObject.optInt("awardType");
			awardState = jsonObject.optInt("awardState");
			
		}
	}
	
	
	
	

}
