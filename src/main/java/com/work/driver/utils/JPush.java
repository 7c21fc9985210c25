/*
 * Turns a push bundle into a notification. parserBundle reads the message text and the extra JSON
 * and takes the title from the JSON. sendNotification then posts both through PhoneUtils, with an
 * intent to JPushMsgActivity that carries the raw extra and message.
 */
package com.work.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.work.driver.push.JPushMsgActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JPush {
	public final static int Message = 1;
	public final static int Praise = 2;// 表扬
	public static final String TAG = "JPush";

	private Context mContext;

	public JPush(Context context) {
		mContext = context;
	}

	public void parserBundle(Bundle bundle) {
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extraData = bundle.getString(JPushInterface.EXTRA_EXTRA);
		JSONObject object;
		String title;
		try {
			// When the extra is not valid JSON the exception is caught and no notification is
			// posted; a missing "title" gives an empty string.
			object = new JSONObject(extraData);
			title = object.optString("title");
			sendNotification(title, extraData, message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void sendNotification(String title, String extraData, String message) {
		PhoneUtils utils = new PhoneUtils();
		Intent intent = new Intent(mContext, JPushMsgActivity.class);
		intent.putExtra(K.KEY_RESULT, extraData);
		intent.putExtra(K.KEY_data, message);
		// The shown text is the title and the message joined by a full-width full stop.
		utils.sendNotification(mContext, intent, "萤WiFi", title + "。" + message);

	}
}
