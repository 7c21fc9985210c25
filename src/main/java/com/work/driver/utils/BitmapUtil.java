/*
 * Bitmap helpers that decode an image file downsampled toward a target size, encode a bitmap as
 * JPEG bytes, and shrink an image file in place. scaledFileImage builds on getZoomBitmapFromFile,
 * then lowers JPEG quality until the output is no more than about 500 KB.
 */
package com.work.driver.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

public class BitmapUtil {
    /**
     * 容器的宽高：绘制到一个宽，高为指定值的容器
     *目标文件的不能大于等于 wantWidth|wantHeight
     * scaleWidth最后除的结果绝对是大于1的，而且是最接近原始图片尺寸的
     * 假设 wantHeight = wantWidht =100 高度进行计算
     *图片(实际)的高度          int scaleHeight=实际高度/wantHeight          scaleWidth = 实际宽度 / wantWidth
     *	 	150					1									1
     *  	500					5									5
     *   	620					6									6
     *    	计算最终的scaleHeight与scaleWidth中大的，因为只有这样才能生成宽，高都是小于指定值的
     *
     * @param pathName
     * @param wantWidth
     * @param wantHeight
     * @return
     */
    public static Bitmap getZoomBitmapFromFile(String pathName, int wantWidth, int wantHeight) {
        Log.i("getZoomBitmapFromFile的三个参数","->"+pathName +"<-\n"+wantWidth+"\n"+wantHeight);
        int sampleSize;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight and returns no pixels. For a file
        // that cannot be decoded the sizes are negative, so both scales clamp to 1 and the second
        // decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        int picWidth = options.outWidth;//高度和宽度
        int picHeight = options.outHeight;

        // Integer division, so a zero wantWidth or wantHeight throws ArithmeticException. Example:
        // a 620x500 image with 100x100 wanted gives 6 and 5, so the sample size is 6; the decoder
        // rounds it down to a power of two and decodes at a factor of 4.
        int scaleWidth = picWidth / wantWidth;
        int scaleHeight = picHeight / wantHeight;
        if (scaleWidth < 1) scaleWidth = 1;
        if (scaleHeight < 1) scaleHeight = 1;

        sampleSize = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(pathName, options);
    }


    /**
     * 将Bitmap转换成Byte数组
     *
     * @param bm
     * @return
     */
    public static byte[] BitmapToByteArray(Bitmap bm) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so any transparency in bm is lost.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return bos.toByteArray();
    }

    /**
     * 压缩文件图片
     *
     * @param path        需要压缩的图片src
     * @param screenWidth 需要压缩的图片width
     * @param screenHight 需要压缩的图片height
     */
    public static void scaledFileImage(String path, int screenWidth, int screenHight) {
        Log.i("压缩图片", "开始压缩图片=====================");

        Bitmap bitmap = getZoomBitmapFromFile(path, screenWidth, screenHight);
        // null when the file is missing or is no image: there is nothing to compress.
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100 and drops by 10 each pass while the size in whole KiB is over 500.
        // Example: 513,000 bytes gives 500 and stops, while 513,024 gives 501 and compresses
        // again.
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.size() / 1024 > 500) {
            Log.i("压缩图片", "图片大于500k，压缩质量");
            baos.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // The bitmap can be recycled here because the encoded bytes are already in baos.
        bitmap.recycle();

        try {
            // Overwrites the source file with the JPEG bytes, whatever its original format.
            FileOutputStream fos = new FileOutputStream(path);
            baos.writeTo(fos);
            baos.close();
            fos.close();
        } catch (Exception e) {
            Log.i("压缩图片", "发生异常");
            e.printStackTrace();
        }

    }


}
