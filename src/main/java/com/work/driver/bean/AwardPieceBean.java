/*
 * Holds an award's descriptive strings plus six integer counters, piece0 to piece5, parsed from
 * JSON by getDataBase; toString prints all eleven values.
 */
package com.work.driver.bean;

import org.json.JSONObject;

public class AwardPieceBean extends AppBean{

	private static final long serialVersionUID = 1L;

	/** 名字 */
	public String awardName;
	
	/** 奖励种类 */
	public int awardType;
	
	// 奖励图片
	public String awardImg;
	
	// 奖励详情图片
	public String awardDetailImg;
	
	// 奖励内容
	public String awardContent;
	
	/** 抽奖得到的信息 */
	public int piece0;
	public int piece1;
	public int piece2;
	public int piece3;
	public int piece4;
	public int piece5;
	
	
	
	
	@Override
	public String toString() {
		return "AwardPieceBean [awardName=" + awardName + ", awardType="
				+ awardType + ", awardImg=" + awardImg + ", awardDetailImg="
				+ awardDetailImg + ", awardContent=" + awardContent
				+ ", piece0=" + piece0 + ", piece1=" + piece1 + ", piece2="
				+ piece2 + ", piece3=" + piece3 + ", piece4=" + piece4
				+ ", piece5=" + piece5 + "]";
	}

	@Override
	public void getDataBase(JSONObject jsonObject) {
		// A null object leaves all eleven fields as they were.
		if(jsonObject != null){
			awardName = jsonObject.optString("awardName");
			awardType = jsonObject.optInt("awardType");
			awardImg = jsonObject.optString("awardImg");
			awardDetailImg = jsonObject.optString("awardDetailImg");
			awardContent = jsonObject.optString("awardContent");
			// The explicit 0 default is the same as plain optInt, so an absent or non-numeric
			// piece key reads as 0. For example, {"piece2":3} leaves every counter at 0 except
			// piece2, which becomes 3.
			piece0 = jsonObject.optInt("piece0", 0);
			piece1 = jsonObject.optInt("piece1", 0);
			piece2 = jsonObject.optInt("piece2", 0);
			piece3 = jsonObject.optInt("piece3", 0);
			piece4 = jsonObject.optInt("piece4", 0);
			piece5 = jsonObject.optInt("piece5", 0);
					
		}
	}
	
}
