/*
 * Sends a payment request to the WeChat client. The constructor registers the app id; preTask then
 * fills a PayReq, signs it with sign and hands it to the SDK.
 */
package com.work.driver.utils.weixin;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.work.driver.utils.weixin.core.WXConstants;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * 微信支付:把订单交给微信客户端付款
 */
public class WXPayMannager {

	/**
	 * Created and registered in the constructor; every request goes through it.
	 */
	private IWXAPI api;

	public WXPayMannager(Activity activity) {
		api = WXAPIFactory.createWXAPI(activity, null);
		api.registerApp(WXConstants.APP_ID);
	}

	/**
	 * 调起微信客户端付款
	 * 
	 * @param total_fee
	 *            交易金额(元),如0.15
	 */
	public void preTask(String body, String out_trade_no, String total_fee,
			String notify_url) {
		PayReq req = new PayReq();
		req.appId = WXConstants.APP_ID;
		req.partnerId = WXConstants.MCH_ID;
		// The out_trade_no argument is sent as the prepay id.
		req.prepayId = out_trade_no;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = Long.toHexString(new Random().nextLong());
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// Body, amount and notify URL travel only in extData, joined by "|", and are not part of
		// the signature.
		req.extData = body + "|" + total_fee + "|" + notify_url;
		// TreeMap keeps the keys in ascending order, and sign relies on that order.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("appid", req.appId);
		params.put("noncestr", req.nonceStr);
		params.put("package", req.packageValue);
		params.put("partnerid", req.partnerId);
		params.put("prepayid", req.prepayId);
		params.put("timestamp", req.timeStamp);
		req.sign = sign(params);
		api.sendReq(req);
	}

	/**
	 * 按参数名排序拼接,加上API_KEY后MD5并转大写
	 */
	private String sign(Map<String, String> params) {
		// Builds "appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=Q&timestamp=T&key="
		// followed by the key, then hashes it with MD5 into 32 upper-case hex digits.
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		sb.append("key=").append(WXConstants.API_KEY);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
