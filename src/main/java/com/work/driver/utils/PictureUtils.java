/*
 * Prepares and reads camera or gallery photos. getFileName makes a unique .jpg path for a capture,
 * and getRealPath turns a picked Uri into a file path. readPictureDegree and rotaingImageView undo
 * EXIF rotation, and getBitmap decodes a downscaled copy.
 */
package com.work.driver.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照、相册图片工具
 */
public class PictureUtils {

	/**
	 * 拍照保存路径
	 */
	public static String getFileName() {
		// The directory is made before the path is handed out, so whoever writes the photo finds
		// it there.
		File dir = new File(K.PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return K.PATH + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * 读取图片的旋转角度
	 */
	public static int readPictureDegree(String path) {
		try {
			// Flipped or transposed orientations fall through like the normal one and read as 0,
			// as does a file whose EXIF cannot be read.
			switch (new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
		// A zero angle or a null bitmap returns the same object, not a copy.
		if (degree == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * 按宽高不超过size缩小读取图片
	 */
	public static Bitmap getBitmap(Context context, Uri uri, int size) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(uri);
			// A bounds-only decode fills outWidth and outHeight without allocating pixels. That
			// decode uses up the stream, so a second stream is opened for the real decode.
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			// Doubles the sample while both halved sides stay at least size. For 4000x3000 with
			// size 800, sample 2 passes (2000, 1500) and 4 fails (750 < 800), so the image decodes
			// at about 2000x1500.
			while (options.outWidth / (sample * 2) >= size
					&& options.outHeight / (sample * 2) >= size) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 图片Uri转文件路径
	 */
	public static String getRealPath(Context context, Uri uri) {
		// A file Uri already holds the path. Other Uris are asked for the media DATA column, and
		// the result is null when there is no cursor or no row.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
