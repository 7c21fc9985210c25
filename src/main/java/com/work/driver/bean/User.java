/*
 * Keeps app and login state as key-value pairs through SharedPre, with each static save/get pair
 * writing and reading one key. Every call builds a new SharedPre from the given Context, so the
 * class holds no state of its own, and a pair agrees only because both methods pass the same key
 * string. Some getters run the stored value through DesUtil, so those keys must be written by the
 * matching saver. clearLogin removes session values and cookies held by App, then resets part of
 * the profile through clear.
 */
package com.work.driver.bean;

import android.content.Context;

import com.library.app.instrument.DesUtil;
import com.library.app.instrument.LogOut;
import com.library.app.storage.SharedPre;
import com.work.driver.App;
import com.work.driver.utils.K;

/**
 *sp存取数据，对应有get save两个方法
 *对应键值对
 */
public class User {
	
	/**
	 * The key "baoxiang" is written here as a literal, not as one of the shared key fields below,
	 * so any other reader of this value must use the same string.
	 */
	public static void saveBaoxiangDate(Context mContext,String date){
		SharedPre sp=new SharedPre(mContext);
		sp.saveStringValue("baoxiang", date);
	}
	/**
	 * Returns whatever SharedPre yields for the key; no default is supplied here.
	 */
	public static String getBaoxiangDate(Context mContext){
		SharedPre sp=new SharedPre(mContext);
		return sp.getStringValue("baoxiang");
	}
	//refreshToken的有效期
	public static void saveRefreshTokenDate(Context mContext,String date){
		// The date is stored as the string it is given, with no parsing or checking.
		SharedPre sp=new SharedPre(mContext);
		sp.saveStringValue("refreshTokenDate", date);
	}	
	public static String getRefreshTokenDate(Context mContext){
		SharedPre sp=new SharedPre(mContext);
		return sp.getStringValue("refreshTokenDate");
	}	
	
	//点击开门时广告的有效期
	public static void saveLocalstationAdDate(Context mContext,String date){
		SharedPre sp=new SharedPre(mContext);
		sp.saveStringValue("localstationAdDate", date);
	}	
	public static String getLocalstationAdDate(Context mContext){
		SharedPre sp=new SharedPre(mContext);
		return sp.getStringValue("localstationAdDate");
	}
	
	//保存点击开门时广告
	public static void saveLocalstationOpenAd(Context mContext,String string){
		// The ad content and its jump target are kept under separate keys, localstationAd and
		// localstationAdJump, and each is written on its own.
		SharedPre sp=new SharedPre(mContext);
		sp.saveStringValue("localstationAd", string);
	}	
	public static String getLocalstationOpenAd(Context mContext){
		SharedPre sp=new SharedPre(mContext);
		return sp.getStringValue("localstationAd");
	}
	//保存点击开门时广告的跳转
	public static void saveLocalstationOpenAdJump(Context mContext,String string){
		SharedPre sp=new SharedPre(mContext);
		sp.saveStringValue("localstationAdJump", string);
	}	
	public static String getLocalstationOpenAdJump(Context mContext){
		SharedPre sp=new SharedPre(mContext);
		return sp.getStringValue("localstationAdJump");
	}
	//本地场站
	public static void saveLocalstation(Context mContext,String string){
		SharedPre sp=new SharedPre(mContext);
		sp.saveStringValue("localstation", string);
	}	
	public static String getLocalstation(Context mContext){
		SharedPre sp=new SharedPre(mContext);
		return sp.getStringValue("localstation");
	}	
	
	/**
	 * Key names shared by the save/get pairs; a getter reads back only what its saver wrote
	 * because both pass the same field. Several fields differ from their stored strings, for
	 * example imgPath maps to "imgpath", so the field name is not always the stored key.
	 */
	public static String name = "name", pwd = "pwd", email = "email",
			sex = "sex", nname = "nname", area = "area",auto_push="auto_push",auto_connect="auto_connect",
			carno="carno",state="state",isRem="isRem",msgId="msgId",fristopen="fristopen",show="show",
			imgPath="imgpath",imgDownUrl="imgdownurl",imgLink="imglink",brithday="brithday",
			hobby="hobby",Province="Province",City="City",token="token",rtoken="rtoken",guide="guide";
	
	/**
	 * The token is stored and returned as given, with no encryption step in either direction.
	 */
	public static void saveToken(Context mContext,String value){
		SharedPre sp=new SharedPre(mContext);
		sp.saveStringValue(token, value);
	}
	public static String getToken(Context mContext){
		SharedPre sp=new SharedPre(mContext);
		return  sp.getStringValue(token);
	}
	public static void saveRToken(Context mContext,String value){
		SharedPre sp=new SharedPre(mContext);
		sp.saveStringValue(rtoken, value);
	}
	public static String getRToken(Context mContext){
		SharedPre sp=new SharedPre(mContext);
		// Unlike the token getter, this one passes the stored rtoken string through
		// DesUtil.decrypt with the key K.Key before returning it.
		String s = sp.getStringValue(rtoken);
		return DesUtil.decrypt(s, K.Key);
	}
	public static void saveProvince(Context mContext,String value){
		SharedPre sp=new SharedPre(mContext);
		sp.saveStringValue(Province, value);
	}
	public static String getProvince(Context mContext){
		SharedPre sp=new SharedPre(mContext);
		return  sp.getStringValue(Province);
	}
	public static void saveCity(Context mContext,String value){
		SharedPre sp=new SharedPre(mContext);
		sp.saveStringValue(City, value);
	}
	public static String getCity(Context mContext){
		SharedPre sp=new SharedPre(mContext);
		return  sp.getStringValue(City);
	}
	public static void saveImgPath(Context mContext,String value){
		SharedPre sp=new SharedPre(mContext);
		sp.saveStringValue(imgPath, value);
	}
	public static String getImgPath(Context mContext){
		SharedPre sp=new SharedPre(mContext);
		return sp.getStringValue(imgPath);
	}
	public static void saveImgLink(Context mContext,String value){
		SharedPre sp=new SharedPre(mContext);
		sp.saveStringValue(imgLink, value);
	}
	public static String getImgLink(Context mContext){
		SharedPre sp=new SharedPre(mContext);
		return sp.getStringValue(imgLink);
	}	
	/**
	 * Boolean flags use saveBooleanValue and getBooleanValue; what a getter returns for a key
	 * never written depends on SharedPre's default.
	 */
	public static void saveGuide(Context mContext,boolean value){
		SharedPre sp=new SharedPre(mContext);
		sp.saveBooleanValue(guide, value);
	}
	public static boolean getGuide(Context mContext){
		SharedPre sp=new SharedPre(mContext);
		return sp.getBooleanValue(guide);
	}
	public static void saveIsShow(Context mContext,boolean value){
		SharedPre sp=new SharedPre(mContext);
		sp.saveBooleanValue(show, value);
	}
	public static boolean getIsShow(Context mContext){
		SharedPre sp=new SharedPre(mContext);
		return sp.getBooleanValue(show);
	}
	
	//加密字符串
	public static void savePwd(Context mContext, String p) {
		SharedPre sp = new SharedPre(mContext);
		// pwd is stored through the one-argument DesUtil.encrypt, and getPwd reads it back with
		// the one-argument decrypt. A value written to this key by any other path would not read
		// back as plain text.
		sp.saveStringValue(pwd, DesUtil.encrypt(p));
	}
	public static String getPwd(Context mContext) {
		SharedPre sp = new SharedPre(mContext);
		return DesUtil.decrypt(sp.getStringValue(pwd));
	}	
	
	public static void saveName(Context mContext, String value) {
		SharedPre sp = new SharedPre(mContext);
		// name uses the same encrypted storage as pwd; brithday and hobby follow this pattern too.
		sp.saveStringValue(name, DesUtil.encrypt(value));
	}

	public static String getName(Context mContext) {
		SharedPre sp = new SharedPre(mContext);
		return DesUtil.decrypt(sp.getStringValue(name));
	}

	/**
	 * The message id is stored as a string, and clearLogin sets it to null.
	 */
	public static void saveMsgId(Context mContext, String value) {
		SharedPre sp = new SharedPre(mContext);
		sp.saveStringValue(msgId, value);
	}
	public static String getMsgId(Context mContext) {
		SharedPre sp = new SharedPre(mContext);
		return sp.getStringValue(msgId);
	}	
	
	public static void saveIsRem(Context mContext, boolean value) {
		SharedPre sp = new SharedPre(mContext);
		sp.saveBooleanValue(isRem, value);
	}
	public static boolean getIsRem(Context mContext) {
		SharedPre sp = new SharedPre(mContext);
		return sp.getBooleanValue(isRem);
	}		
	
	public static void saveIsFristOpen(Context mContext, boolean value) {
		SharedPre sp = new SharedPre(mContext);
		sp.saveBooleanValue(fristopen, value);
	}
	public static boolean getIsFristOpen(Context mContext) {
		SharedPre sp = new SharedPre(mContext);
		return sp.getBooleanValue(fristopen);
	}	
	
	//自动连接
	public static void saveAutoConnect(Context mContext, boolean value) {
		SharedPre sp = new SharedPre(mContext);
		// Logs the new auto-connect flag before storing it.
		LogOut.e("保存User=="+value);
		sp.saveBooleanValue(auto_connect, value);
	}

	public static boolean getAutoConnect(Context mContext) {
		SharedPre sp = new SharedPre(mContext);
		return sp.getBooleanValue(auto_connect);
	}	
	
	//自动推送
	public static void saveAutoPush(Context mContext, boolean value) {
		SharedPre sp = new SharedPre(mContext);
		sp.saveBooleanValue(auto_push, value);
	}
	public static boolean getAutoPush(Context mContext) {
		SharedPre sp = new SharedPre(mContext);
		return sp.getBooleanValue(auto_push);
	}
	public static void saveDevicesession(Context mContext, String value) {
		SharedPre sp = new SharedPre(mContext);
		// The key comes from SharedPre.DEVICESESSION rather than from this class's key fields.
		sp.saveStringValue(SharedPre.DEVICESESSION, value);
	}

	public static String getDevicesession(Context mContext) {
		SharedPre sp = new SharedPre(mContext);
		return sp.getStringValue(SharedPre.DEVICESESSION);
	}

	public static void saveEmail(Context mContext, String value) {
		SharedPre sp = new SharedPre(mContext);
		sp.saveStringValue(email, value);
	}

	public static String getEmail(Context mContext) {
		SharedPre sp = new SharedPre(mContext);
		return sp.getStringValue(email);
	}

	public static void saveSex(Context mContext, int value) {
		SharedPre sp = new SharedPre(mContext);
		// sex is stored as an int, and clear resets it to 0 rather than to null.
		sp.saveIntValue(sex, value);
	}

	public static int getSex(Context mContext) {
		SharedPre sp = new SharedPre(mContext);
		return sp.getIntValue(sex);
	}

	public static void saveNName(Context mContext, String value) {
		SharedPre sp = new SharedPre(mContext);
		sp.saveStringValue(nname, value);
	}

	public static String getNName(Context mContext) {
		SharedPre sp = new SharedPre(mContext);
		return sp.getStringValue(nname);
	}

	
	
	public static void saveArea(Context mContext, String value) {
		SharedPre sp = new SharedPre(mContext);
		sp.saveStringValue(area, value);
	}

	public static String getArea(Context mContext) {
		SharedPre sp = new SharedPre(mContext);
		return sp.getStringValue(area);
	}
	
	public static void saveBrithday(Context mContext, String value) {
		SharedPre sp = new SharedPre(mContext);
		sp.saveStringValue(brithday, DesUtil.encrypt(value));
	}

	public static String getBrithday(Context mContext) {
		SharedPre sp = new SharedPre(mContext);
		return DesUtil.decrypt(sp.getStringValue(brithday));
	}	
	public static void saveHobby(Context mContext, String value) {
		SharedPre sp = new SharedPre(mContext);
		sp.saveStringValue(hobby, DesUtil.encrypt(value));
	}

	public static String getHobby(Context mContext) {
		SharedPre sp = new SharedPre(mContext);
		return DesUtil.decrypt(sp.getStringValue(hobby));
	}	

	/**
	 * Resets only email, sex, nname and area. Other profile keys, such as name, pwd, brithday and
	 * hobby, keep their stored values.
	 */
	public static void clear(Context mContext) {
		SharedPre sp = new SharedPre(mContext);
		sp.saveStringValue(email, null);
		sp.saveIntValue(sex, 0);
		sp.saveStringValue(nname, null);
		sp.saveStringValue(area, null);
	}
	
	/**
	 * mContext.getApplicationContext() must be an App. Otherwise the cast throws
	 * ClassCastException after the token, rtoken, ad date and msgId have been cleared, but before
	 * the cookies are cleared and before clear runs.
	 */
	public static void clearLogin(Context mContext){
		saveToken(mContext, null);
		saveRToken(mContext, null);
		// The ad expiry date is also set to null on logout.
		saveLocalstationAdDate(mContext, null);
		saveMsgId(mContext,null);//把消息的id清空
		((App)mContext.getApplicationContext()).clearCookie();
		clear(mContext);
	}
}
