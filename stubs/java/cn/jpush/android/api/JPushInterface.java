// Stand-in for the JPush push client (push service, not rebuilt): accepts the calls and receives no pushes.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	/** The action of the broadcast that hands a custom message to the app's receiver. */
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

	/** Keys of a custom message's text and extra JSON in a push broadcast's extras. */
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private JPushInterface() {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void resumePush(Context context) {
	}

	public static void stopPush(Context context) {
	}
}
