/*
 * Shares a web page link to WeChat, either to a chat session or to the timeline. The constructor
 * registers the app with the SDK, and each public method opens a SharePopupWindow whose button id
 * chooses the scene. sendWeb then builds a webpage message with a thumbnail and sends it. The
 * screenshot variants first draw a view into a bitmap and use it as the thumbnail, while the
 * default variant uses fixed text with the launcher icon.
 */
package com.work.driver.utils.weixin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.work.driver.R;
import com.work.driver.utils.weixin.core.SharePopupWindow;
import com.work.driver.utils.weixin.core.Util;

public class WXShareMannager
{
	private static final String APP_ID = "YOUR_WX_APP_ID";
	private IWXAPI api;
		
	public WXShareMannager(Context context)
	{
		// Registering at construction means api is ready before any share button can be pressed.
		regToWx(context);
	}

	private void regToWx(Context context)
	{
		api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);
	}

	/*** 微信的两种分享方式 */
	private enum ShareWay
	{
		/*** 微信朋友圈 */
		WXCircle,
		/*** 微信好友 */
		WXFriend
	}

	/**
	 * 分享网页
	 * 
	 * @param webpageUrl
	 *            点击跳转到网页的url
	 * @param shareWay
	 *            微信 or 微信朋友圈
	 */
	private void sendWeb(Context context, String title, Bitmap bmpThumb, String description, String webpageUrl,
	        final ShareWay shareWay)
	{
		// With no thumbnail, the launcher icon is decoded at its own size; otherwise the bitmap is
		// scaled to 90 by 110.
		Bitmap thumb;
		if (bmpThumb == null)
		{
			thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		} else
		{
			thumb = zoomImage(bmpThumb, 90, 110);
		}

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		msg.thumbData = Util.bmpToByteArray(thumb, true); // 设置缩略图

		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction tag is "webpage" followed by the current time in milliseconds, which
		// distinguishes separate requests.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// WXCircle maps to the timeline scene, and every other value maps to a chat session.
		req.scene = shareWay == ShareWay.WXCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	/**
	 * 按新的宽高缩放图片
	 * 
	 * @param bgimage
	 * @param newWidth
	 * @param newHeight
	 * @return
	 */
	private static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight)
	{
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
	}

	/*** 分享自定义 */
	public void showShareDialog(final Activity activity, final String title, final Bitmap thumb, final String description,
	        final String webpageUrl)
	{

		SharePopupWindow sharePopupWindow = new SharePopupWindow(activity);
		sharePopupWindow.setOnShareListener(new SharePopupWindow.OnShareListener()
		{

			@Override
			public void onShareListener(View view)
			{
				// Only the two share buttons trigger a send; other view ids do nothing.
				switch (view.getId())
				{
					case R.id.imgBtnWX:
						sendWeb(activity, title, thumb, description, webpageUrl, ShareWay.WXFriend);
						break;
					case R.id.imgBtnPYQ:
						sendWeb(activity, title, thumb, description, webpageUrl, ShareWay.WXCircle);
						break;
					default:
						break;
				}
			}
		});
		sharePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 底部显示
	}

	/*** 分享截图 */
	public void showShareDialog(Activity activity, String title, String description, String webpageUrl)
	{
		View view = activity.getWindow().getDecorView();
		// The decor view must already be laid out, because a zero measured width or height makes
		// createBitmap throw.
		final Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);

		showShareDialog(activity, title, bitmap, description, webpageUrl);
	}

	/*** 分享截图 */
	public void shareShareDialog(Activity activity, String title, View view, String description, String webpageUrl)
	{
		// The given view must have a non-zero measured size for createBitmap to succeed.
		final Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);

		showShareDialog(activity, title, bitmap, description, webpageUrl);
	}

	/*** 默认内容分享，缩略图使用应用图标 */
	public void shareShareDialog(Activity activity)
	{
		// A null thumbnail makes sendWeb fall back to the launcher icon.
		String title = "最好用的出租车Wi-Fi";
		String description = "萤WiFi流量免费，不限量！抢单、导航、休闲娱乐、时刻畅享。即刻下载有惊喜";
		String webpageUrl = "http://share.example/download";
		showShareDialog(activity, title, null, description, webpageUrl);
	}

	private String buildTransaction(String type)
	{
		// A null type yields only the millisecond timestamp.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
