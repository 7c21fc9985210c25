/*
 * Shows the driver's profile screen with avatar, nickname, points and an unread-message hint, plus
 * rows that open other screens or start a version check. The DriverBean and a message id come in
 * as intent extras in onCreate, while nickname and points are refreshed in every onStart. Tapping
 * the avatar offers camera or album. onActivityResult decodes the chosen picture, shows it at once
 * and hands it to HttpUploadPictrue, whose onComplete callback then loads the returned string into
 * the avatar through mBitmapTools. A version check goes through http with an UpdateParser, and
 * onDataRequestSucceed opens the update dialog for its apkurl.
 */
package com.work.driver.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.instrument.LogOut;
import com.library.app.instrument.PhoneInfo;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.CircleImageView;
import com.work.driver.R;
import com.work.driver.bean.DriverBean;
import com.work.driver.bean.User;
import com.work.driver.http.HttpUploadPictrue;
import com.work.driver.parser.UpdateParser;
import com.work.driver.utils.API;
import com.work.driver.utils.DialogTools;
import com.work.driver.utils.K;
import com.work.driver.utils.PictureUtils;
import com.work.driver.utils.TextUtils;
import com.work.driver.utils.Umeng;

import java.io.File;

public class PersonActivity extends BaseActivity implements
		HttpUploadPictrue.OnCompleteListener {

	private TextView versionName, person_name, person_integral;
	private ImageView img_hint;
	private HttpUploadPictrue uploadPictrue;
	private CircleImageView person_icon;
	/**
	 * Set by takePhoto before the camera is launched, and read back when request 10001 returns.
	 */
	private String picPath;
	private DriverBean driverBean;
	/**
	 * Id of the newest message, passed in by the caller; it is compared with the stored id to
	 * decide the unread hint, and stored once the messages row is opened.
	 */
	private String msgId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person);
		setTitle("个人中心");
		setBackAble();
		// The camera's photo path outlives a recreation while the camera app is open.
		if (savedInstanceState != null)
			picPath = savedInstanceState.getString("picPath");
		Intent i = getIntent();
		if (i != null) {
			driverBean = (DriverBean) i.getSerializableExtra(K.KEY_data);
			msgId = i.getStringExtra(K.KEY_TAG);
		}
		person_icon = (CircleImageView) findViewById(R.id.person_icon);
		person_name = (TextView) findViewById(R.id.person_name);
		person_integral = (TextView) findViewById(R.id.person_integral);
		versionName = (TextView) findViewById(R.id.versionName);
		img_hint = (ImageView) findViewById(R.id.icon_hint);
		if (!TextUtils.isEmpty(driverBean.img)) {
			mBitmapTools.disPlay(person_icon, driverBean.img);
		} else {
			person_icon.setImageResource(R.drawable.person);
		}
		// 显示消息是否有未读信息
		showMsgTip();
		versionName.setText("新版本检测(" + PhoneInfo.getSoftwareVersion(this) + ")");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("picPath", picPath);
	}

	/**
	 * The hint is hidden when no id was passed or the id equals the one saved by User.saveMsgId:
	 * passed "5" with saved "5" hides it, passed "5" with saved "4" shows it.
	 */
	private void showMsgTip() {
		if (TextUtils.isEmpty(msgId) || msgId.equals(User.getMsgId(this)))
			img_hint.setVisibility(View.GONE);
		else
			img_hint.setVisibility(View.VISIBLE);
	}

	/**
	 * init runs on every onStart, not only once in onCreate, so a nickname changed on another
	 * screen is shown when the user returns here.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		init();
	}

	private void init() {
		String nname = User.getNName(this);
		if (!TextUtils.isEmpty(nname))
			person_name.setText(nname);
		else
			person_name.setText(R.string.tv_nname);
		if (null != driverBean)
			person_integral.setText("积分:" + driverBean.inum);
	}

	/**
	 * Only an UpdateParser result is handled; it comes from httpVersionCheck and opens the update
	 * dialog for up.apkurl.
	 */
	@Override
	public void onDataRequestSucceed(InterfaceParser p) {
		if (p instanceof UpdateParser) {
			UpdateParser up = (UpdateParser) p;
			DialogTools.showVersionUpdate(this, up.apkurl, false);
		}
	}

	/**
	 * Every row uses this activity as its listener, and onClickEvent then dispatches on the view
	 * id.
	 */
	@Override
	public void setEvent() {
		person_icon.setOnClickListener(this);
		person_name.setOnClickListener(this);
		person_integral.setOnClickListener(this);
		findViewById(R.id.person_info).setOnClickListener(this);
		findViewById(R.id.person_msg).setOnClickListener(this);
		findViewById(R.id.person_integrals).setOnClickListener(this);
		findViewById(R.id.person_setting).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);
		// 意见反馈
		findViewById(R.id.person_opinion).setOnClickListener(this);
		// 版本检测
		findViewById(R.id.person_version_check).setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.person_icon:
			choosePicture();
			Umeng.onEvent(this, "10018");
			break;
		case R.id.person_name:// 编辑信息
			editInfo();
			Umeng.onEvent(this, "10019");
			break;
		case R.id.person_info:// 基本信息
			Umeng.onEvent(this, "10020");
			startActivity(InfoActivity.class);
			break;
		case R.id.person_integrals: // 积分列表
			Umeng.onEvent(this, "10021");
			startActivity(IntegralListActivity.class);
			break;
		// The hint is hidden and msgId stored before the list opens, so the next showMsgTip finds
		// a match and keeps the hint hidden.
		case R.id.person_msg: // 消息
			Umeng.onEvent(this, "10022");
			img_hint.setVisibility(View.GONE);
			User.saveMsgId(this, msgId);
			startActivity(MessagesActivity.class);
			break;
		case R.id.person_setting: // 设置
			Umeng.onEvent(this, "10024");
			Intent i = new Intent(this, SettingActivity.class);
			// The same DriverBean is forwarded to SettingActivity under the extra key it arrived
			// with.
			i.putExtra(K.KEY_data, driverBean);
			startActivity(i);
			break;
		case R.id.about: //关于我们  
			Umeng.onEvent(this, "10032");		
			startActivityWithData(WebActivity.class, "关于我们", API.aboutUs);
			break;
		case R.id.person_opinion: // 意见反馈
			Umeng.onEvent(this, "10033");
			startActivity(OpinionActivity.class);
			break;
		case R.id.person_version_check: // 版本检测
			httpVersionCheck();
			Umeng.onEvent(this, "10035");
			break;
		}
	}

	/**
	 * Item 0 of the person_icon array starts the camera and item 1 the album; any other index does
	 * nothing.
	 */
	private void choosePicture() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setItems(R.array.person_icon,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									takePhoto();
									break;
								case 1:
									openAlbum();
									break;
								}
							}
						}).create().show();
	}

	private void editInfo() {
	}

	/**
	 * A fresh file path is chosen first and passed as EXTRA_OUTPUT, so the camera writes the full
	 * photo to that file instead of returning it in the result intent.
	 */
	private void takePhoto() {
		picPath = PictureUtils.getFileName();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picPath)));
		startActivityForResult(intent, 10001);
	}

	/**
	 * The picker lists external media images; the picked content Uri comes back under request code
	 * 10002.
	 */
	private void openAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 10002);
	}

	/**
	 * The reply reaches onDataRequestSucceed as this UpdateParser, which then shows the update
	 * dialog.
	 */
	private void httpVersionCheck() {
		UpdateParser parser = new UpdateParser(this);
		http(false, parser, null); // 版本更新
	}

	@Override
	public String getActivityName() {
		return "PersonActivity";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results skip both branches; in each branch the picture is shown
		// locally at once and a new HttpUploadPictrue is created for that upload, with this
		// activity as listener.
		if (resultCode == RESULT_OK) {
			Bitmap bitmap;
			Uri uri;
			switch (requestCode) {
			case 10001: // 拍照
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				// Decoding keeps one pixel in eight along each side, so a 4000x3000 photo becomes
				// a 500x375 bitmap.
				bitmapOptions.inSampleSize = 8;
				File file = new File(picPath);
				// The orientation read from the saved file is applied to the decoded bitmap before
				// it is shown and uploaded.
				int orientation = PictureUtils.readPictureDegree(file
						.getAbsolutePath());
				Bitmap cameraBitmap = BitmapFactory.decodeFile(picPath,
						bitmapOptions);// 缩小图片
				bitmap = PictureUtils.rotaingImageView(orientation, cameraBitmap);
				person_icon.setImageBitmap(bitmap);
				// 上传照片
				uploadPictrue = new HttpUploadPictrue(this, API.upload);
				uploadPictrue.setOnCompleteListener(this);
				uploadPictrue.httpUpload(bitmap);
				break;
			case 10002: // 相册
				uri = data.getData();
				// This bitmap is only the on-screen preview; the upload below sends the Uri
				// itself, while the camera branch uploads its decoded bitmap.
				Bitmap bit = PictureUtils.getBitmap(this, uri, 200);
				person_icon.setImageBitmap(bit);
				// 上传照片
				uploadPictrue = new HttpUploadPictrue(this, API.upload);
				uploadPictrue.setOnCompleteListener(this);
				uploadPictrue.httpUpload(uri);
				break;
			}
		}
		LogOut.e("onActivityResult");
	}

	/**
	 * Called by HttpUploadPictrue when an upload finishes; the returned string replaces the local
	 * preview in the avatar.
	 */
	@Override
	public void onComplete(String result) {
		mBitmapTools.disPlay(person_icon, result);
	}
}
