/*
 * Holds one award record (id, name, type, date and exchange status) read from JSON. getDataBase
 * does not touch the two nested bean fields.
 */
package com.work.driver.bean;

import org.json.JSONObject;

public class AwardBean extends AppBean{

	private static final long serialVersionUID = 1L;
	
	
	public String aid;
	
	// 名称
	public String awardName;
	
	// 奖励种类
	public int awardType;
	
	// 中奖日期
	public String awardDate;
	
	// 兑换状态
	public int isExchange;
	
	/**
	 * Stays null after parsing unless a caller assigns it, and the same holds for
	 * awardExchangeBean.
	 */
	public AwardPieceBean awardPieceBean;
	
	public AwardExchangeBean awardExchangeBean;

	@Override
	public void getDataBase(JSONObject jsonObject) {
		if(jsonObject != null){
			aid = jsonObject.optString("aid");
			awardName = jsonObject.optString("awardName");
			awardType = jsonObject.optInt("awardType");
			awardDate = jsonObject.optString("awardDate");
			// Missing integer keys give 0.
			isExchange = jsonObject.optInt("isExchange");
			
		}
	}
	
	

}
