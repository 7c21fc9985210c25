/*
 * Shared constants: two integer codes, a folder name, and three action strings for the
 * play-previous, pause and next controls.
 */
package com.work.driver.utils;

public class ConstantValues {

	public static final int TakePoto = 10001;
	public static final int PotoAlbum = 10002;
	public static final String Folder = "driver";

	public static final String ACTION_CONTROL_PLAY_PRE = "com.ximalaya.ting.android.opensdk.constants.ACTION_CONTROL_PLAY_PRE";
	public static final String ACTION_CONTROL_PLAY_PAUSE = "com.ximalaya.ting.android.opensdk.constants.ACTION_CONTROL_PLAY_PAUSE";
	public static final String ACTION_CONTROL_PLAY_NEXT = "com.ximalaya.ting.android.opensdk.constants.ACTION_CONTROL_PLAY_NEXT";
}
