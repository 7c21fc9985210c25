/*
 * Holds a driver's account state parsed from JSON: connection time counters, identity, master and
 * apprentice links, push and help ids, two levels and a blacklist flag. getDataBase fills the
 * fields and toString prints all of them.
 */
package com.work.driver.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class DriverBean extends AppBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	
	/**司机累计贡献时间*/
	public int tetimes;
	
	/**司机生产时间*/
	public String date;
	
	/**司机头像*/
	public String img;
	
	/**司机名称*/
	public String name;
	
	/**司机当前连线时间*/
	public int stimes;
	
	/**司机累计连线时间*/
	public int etimes;
	
	/**是否有小徒弟*/
	public String child;
	
	/**司机编号*/
	public int inum;
	
	/**是否是师傅*/
	public boolean isprim;
	
	/**师傅编号*/
	public String parent;
	
	/**司机消息推送的ID*/
	public String msgId;
	
	/**司机帮助ID*/
	public String spid;
	
	/**司机等级*/
	public int level;
	
	/**司机级别*/
	public int accountLevel;
	
	/**是否是黑名单*/
	public boolean freezeFlag;
	

	@Override
	public void getDataBase(JSONObject jsonObject) {

		// A null object leaves all fields unchanged.
		if(jsonObject != null){
			tetimes = jsonObject.optInt("tetimes");
			date = jsonObject.optString("date");
			img = jsonObject.optString("img");
			name = jsonObject.optString("name");
			stimes = jsonObject.optInt("stimes");
			etimes = jsonObject.optInt("etimes");
			child = jsonObject.optString("child");
			// Booleans become false when missing or not boolean, and int counters become 0.
			isprim = jsonObject.optBoolean("isprim");
			parent = jsonObject.optString("parent");
			inum = jsonObject.optInt("inum");
			// Read from the lowercase key "msgid" even though the field is named msgId.
			msgId = jsonObject.optString("msgid");
			spid = jsonObject.optString("spid");
			level = jsonObject.optInt("level");
			accountLevel=jsonObject.optInt("accountLevel");
			freezeFlag=jsonObject.optBoolean("freezeFlag");
		}
	}
	
	
	@Override
	public String toString() {
		return "DriverBean [tetimes=" + tetimes + ", date=" + date + ", img="
				+ img + ", name=" + name + ", stimes=" + stimes + ", etimes="
				+ etimes + ", child=" + child + ", inum=" + inum
				+ ", isprim=" + isprim + ", parent=" + parent + ", msgId="
				+ msgId + ", spid=" + spid + ", level=" + level
				+ ", accountLevel=" + accountLevel + ", freezeFlag="
				+ freezeFlag + "]";
	}

}
