/*
 * Loads images into ImageView widgets through an xUtils BitmapUtils, using one placeholder bitmap
 * for both loading and failed loads. Each constructor or initDefaultBitmaap overload only chooses
 * that placeholder, a grey rounded bitmap or a drawable resource, and then passes it to the shared
 * private setup that creates mBitmapUtils. disPlay and the two cache methods then work on that
 * instance.
 */
package com.library.app.bitmap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

import com.library.app.R;
import com.library.app.instrument.PhoneInfo;
import com.lidroid.xutils.BitmapUtils;

/**
 * 图片加载工具类，可圆角图片
 * 
 */
public class BitmapTools {

	/**
	 * Scales the grey placeholder by screen density, so a density of 2.0 gives a 100 by 100 pixel
	 * bitmap; the Activity constructor resolves to this overload.
	 */
	private void initDefaultBitmaap(Activity con) {
		float density = PhoneInfo.getDensity(con);

		Bitmap bitmap = ImageTools.getCornerBitmap(con.getResources()
				.getColor(R.color.txt_d0d0d0), (int) (50 * density),
				(int) (50 * density));
		initDefaultBitmaap(bitmap, con);
	}

	public void initDefaultBitmaap(Context con, int width, int height) {
		Bitmap bitmap = ImageTools.getCornerBitmap(con.getResources().getColor(
				R.color.txt_d0d0d0), width, height);
		initDefaultBitmaap(bitmap, con);

	}

	/**
	 * Stays null after the no-argument constructor until one of the public initDefaultBitmaap
	 * methods runs; disPlay has no null check, while the cache methods do.
	 */
	private BitmapUtils mBitmapUtils;

	/**
	 * Every path ends here. It enables the disk cache, uses the same bitmap while loading and
	 * after failure, and decodes with RGB_565, which uses two bytes per pixel and no alpha.
	 */
	private void initDefaultBitmaap(Bitmap bitmap, Context con) {
		mBitmapUtils = new BitmapUtils(con);
		mBitmapUtils.configDiskCacheEnabled(true);
		mBitmapUtils.configDefaultLoadingImage(bitmap);
		mBitmapUtils.configDefaultLoadFailedImage(bitmap);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	public void initDefaultBitmaap(Activity con, int resourceId) {
		Bitmap bitmap = BitmapFactory.decodeResource(con.getResources(),
				resourceId);
		initDefaultBitmaap(bitmap, con);
	}

	public BitmapTools(Context con) {
		initDefaultBitmaap(con);
	}

	/**
	 * Reached from the Context constructor. Here the size is a fixed 50 by 50 pixels, with no
	 * density scaling.
	 */
	private void initDefaultBitmaap(Context con) {
		Bitmap bitmap = ImageTools.getCornerBitmap(Color.parseColor("#d0d0d0"),
				50, 50);
		initDefaultBitmaap(bitmap, con);
	}

	public BitmapTools() {

	}

	public BitmapTools(Activity con) {
		initDefaultBitmaap(con);
	}

	public void disPlay(ImageView container, String uri) {
		mBitmapUtils.display(container, uri);

	}

	public void clearDiskCache() {
		if (mBitmapUtils != null) {
			mBitmapUtils.clearDiskCache();
		}
	}
	public void clearCache() {
		if (mBitmapUtils != null) {
			mBitmapUtils.clearCache();
		}
	}

}
