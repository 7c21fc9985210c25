/*
 * Turns a bitmap into PNG bytes. The quality 100 has no effect on lossless PNG, and needRecycle
 * frees the bitmap once it is encoded.
 */
package com.work.driver.utils.weixin.core;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

	/**
	 * 图片转字节数组(微信缩略图)
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
