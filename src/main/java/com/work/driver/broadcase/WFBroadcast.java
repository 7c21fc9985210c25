/*
 * Passes three Wi-Fi broadcasts from WifiManager to one statically held listener: scan results go
 * to onScan, Wi-Fi state changes go to onWiFiState, and network state changes go to
 * onNetWorkState.
 */
package com.work.driver.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

public class WFBroadcast extends BroadcastReceiver {

	/**
	 * This field is static, so every instance of the receiver shares it. Each set call replaces
	 * the previous listener, and setting null silences all callbacks.
	 */
	private static OnWiFiStateListener onWiFiStateListener;

	public static void setOnWiFiStateListener(
			OnWiFiStateListener onWiFiStateListener) {
		WFBroadcast.onWiFiStateListener = onWiFiStateListener;
	}

	public interface OnWiFiStateListener {
		/**
		 * wifi 状态变化
		 */
		void onWiFiState();

		/**
		 * wifi扫描到结果
		 */
		void onScan();

		/**
		 * 网络状态变化
		 */
		void onNetWorkState();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Each branch checks for a null listener, so broadcasts that arrive before a listener is
		// set are dropped, and actions not matched here are ignored.
		if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
			if (onWiFiStateListener != null) {
				onWiFiStateListener.onScan();
			}
		} else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
			if (onWiFiStateListener != null) {
				onWiFiStateListener.onWiFiState();
			}
		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			if (onWiFiStateListener != null) {
				onWiFiStateListener.onNetWorkState();
			}
		}
	}
}
