/*
 * Holds a driver's profile and session data from JSON, including token, rtoken and upgrade
 * information, alongside the counters also found in DriverBean. getDataBase reads twenty-one keys
 * into the twenty-one fields. toString prints most fields but leaves out apkUrl, isUpgrade and
 * versioncode.
 */
package com.work.driver.bean;

import org.json.JSONObject;

public class DriverNewBean extends AppBean {

	private static final long serialVersionUID = 1L;
	
	/** 司机累计贡献时间 */
	public int tetimes;
	
	/** 司机生日 */
	public String date;
	
	/** 司机设备号 */
	public String did;
	
	/** 司机头像 */
	public String img;
	
	/** 司机名称 */
	public String nickname;
	
	/** 司机当前连线时间 */
	public int stimes;
	
	/** 司机累计连线时间 */
	public int etimes;
	
	/** 是否是师傅 */
	public boolean isprim;
	
	/** 徒弟 */
	public String child;
	
	/** 师傅 */
	public String parent;
	
	public String apkUrl;
	
	/** 司机消息推送的ID */
	public String msgid;
	
	/** 司机帮助级别 */
	public String level;
	
	/**
	 * Set from "isUpgrade"; false when the key is missing.
	 */
	public boolean isUpgrade;
	
	/** 司机帮助ID */
	public int spid;
	
	/** 司机级别 */
	public int accountLevel;
	
	/** 是否黑名单 */
	public boolean freezeFlag;
	
	/** token */
	public String token;
	
	/** rtoken */
	public String rtoken;
	
	/** 司机编号 */
	public int inum;
	
	/**
	 * Set from "versioncode"; 0 when the key is missing.
	 */
	public int versioncode;
	
	

	@Override
	public String toString() {
		return "DriverNewBean [tetimes=" + tetimes + ", date=" + date
				+ ", did=" + did + ", img=" + img + ", nickname=" + nickname
				+ ", stimes=" + stimes + ", etimes=" + etimes + ", isprim="
				+ isprim + ", child=" + child + ", parent=" + parent
				+ ", msgid=" + msgid + ", level=" + level + ", spid=" + spid
				+ ", accountLevel=" + accountLevel + ", freezeFlag="
				+ freezeFlag + ", token=" + token + ", rtoken=" + rtoken
				+ ", inum=" + inum + "]";
	}

	@Override
	public void getDataBase(JSONObject jsonObject) {
		if(jsonObject != null){
			tetimes = jsonObject.optInt("tetimes");
			date = jsonObject.optString("date");
			did = jsonObject.optString("did");
			img = jsonObject.optString("img");
			stimes = jsonObject.optInt("stimes");
			etimes = jsonObject.optInt("etimes");
			isprim = jsonObject.optBoolean("isprim");
			child = jsonObject.optString("child");
			apkUrl = jsonObject.optString("apkUrl");
			parent = jsonObject.optString("parent");
			// The display name comes from "nickname" here, not from "name" as in DriverBean.
			nickname = jsonObject.optString("nickname");
			msgid = jsonObject.optString("msgid");
			// level is read as a string and spid as an int, the reverse of DriverBean, so a
			// numeric level in the JSON comes back as its text.
			level = jsonObject.optString("level");
			spid = jsonObject.optInt("spid");
			accountLevel = jsonObject.optInt("accountLevel");
			freezeFlag = jsonObject.optBoolean("freezeFlag");
			token = jsonObject.optString("token");
			rtoken = jsonObject.optString("rtoken");
			inum = jsonObject.optInt("inum");
			isUpgrade = jsonObject.optBoolean("isUpgrade");
			versioncode = jsonObject.optInt("versioncode");
		}
	}
	
}
