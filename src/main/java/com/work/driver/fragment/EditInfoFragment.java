/*
 * Edits the user's profile: avatar, nickname, sex, birthday, city and hobbies. When the view is
 * created it injects fields, sets up the picture uploader and requests the current info. The
 * response is saved locally and fills the form and hobby grid. Save compares each field with the
 * loaded values and sends a modify request only when something changed or a photo was uploaded;
 * otherwise it just pops. A successful modify shows a toast and pops. On destroy the container
 * activity is told to refresh.
 */
package com.work.driver.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.library.app.view.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.adapter.EditInfoGvAdapter;
import com.work.driver.bean.BaseInfoBean;
import com.work.driver.bean.User;
import com.work.driver.http.HttpUploadPictrue;
import com.work.driver.parser.ModifyInfoParser;
import com.work.driver.parser.QueryBaseInfoParser;
import com.work.driver.utils.API;
import com.work.driver.utils.ConstantValues;
import com.work.driver.utils.PictureUtils;
import com.work.driver.utils.TextUtils;
import com.work.driver.utils.ToastUtils;

import java.io.File;
import java.util.Calendar;

public class EditInfoFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, HttpUploadPictrue.OnCompleteListener {
	@ViewInject(R.id.imgPhoto)
	private CircleImageView imgPhoto;
	@ViewInject(R.id.etNName)
	private EditText etNName;
	@ViewInject(R.id.etAddress)
	private EditText etAddress;
	@ViewInject(R.id.tvSex)
	private TextView tvSex;
	@ViewInject(R.id.tvBirthday)
	private TextView tvBirthday;
	@ViewInject(R.id.tvSave)
	private TextView tvSave;
	@ViewInject(R.id.gv)
	private GridView gv;

	/**
	 * The dialog's index maps into these labels. Save treats the label "男" as sex 1 and anything
	 * else as 2.
	 */
	private String[] sexes = { "男", "女"};

	/**
	 * Camera output file. onCreate restores it from the saved state so the capture result can
	 * still be read if the fragment is recreated while the camera is open.
	 */
	private String picPath;// 图片路径
	private HttpUploadPictrue uploadPictrue;// 上传照片
	private BaseInfoBean infoBean;
	private EditInfoGvAdapter mAdapter;
	/**
	 * Set by the save checks or when an upload completes. Once true, save sends the modify
	 * request.
	 */
	private boolean isEdit = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			picPath = savedInstanceState.getString("picPath");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("picPath", picPath);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.activity_edit_person);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setTitle(R.string.title_edit_info);
		// Must run before the annotated fields are used, including setClickEvent in onStart.
		ViewUtils.inject(this, view);
		tvSave.setVisibility(View.VISIBLE);
		setBackAble();
		uploadPictrue = new HttpUploadPictrue(getActivity(), API.upload);
		uploadPictrue.setOnCompleteListener(this);
		// The form stays empty until this response arrives in onDataRequestSucceed.
		httpQueryBaseInfo(true, null);
	}
	
	@Override
	public void onDestroy() {
		if (getActivity() != null) {
			// Lets the container refresh whatever shows profile data after this screen closes.
			if (getActivity() instanceof NewContainerActivity) {
				((NewContainerActivity)getActivity()).notifyDataSetChangedFragment();
			}
		}
		super.onDestroy();
	}

	private void inflateView(BaseInfoBean infoBean) {
		if (infoBean != null) {
			if (!TextUtils.isEmpty(infoBean.img)) {
				mBitmapTools.disPlay(imgPhoto, infoBean.img);
			}
			if (!TextUtils.isEmpty(infoBean.nname)) {
				etNName.setText(infoBean.nname);
			}
			// Any sex value other than 1 is shown as "女".
			if (infoBean.sex == 1) {
				tvSex.setText("男");
			} else {
				tvSex.setText("女");
			}
			if (!TextUtils.isEmpty(infoBean.birthday)) {
				tvBirthday.setText(infoBean.birthday);
			}
			if (!TextUtils.isEmpty(infoBean.address)) {
				etAddress.setText(infoBean.address);
			}
			// The adapter later yields the hobby string through getHobby, which save compares with
			// hobbyStr.
			mAdapter = new EditInfoGvAdapter(getActivity(), infoBean.hobby);
			gv.setAdapter(mAdapter);
		}
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof QueryBaseInfoParser) {
			infoBean = ((QueryBaseInfoParser) parser).infoBean;
			// Birthday and hobbies are also stored locally before the form is filled.
			User.saveBrithday(getActivity(), infoBean.birthday);
			User.saveHobby(getActivity(), infoBean.hobbyStr);
			inflateView(infoBean);
		} else if (parser instanceof ModifyInfoParser) {
			ToastUtils.show(getActivity(), "修改成功");
			popFragment();
		}
	}

	private void httpQueryBaseInfo(boolean isShowDialog, View v) {
		QueryBaseInfoParser parser = new QueryBaseInfoParser(getActivity());
		http(isShowDialog, parser, v);
	}
	
	private void httpEditBaseInfo(boolean isShowDialog, View v) {
		String nname = etNName.getText().toString().trim();
		// A nickname longer than 20 characters stops the save with a toast. For example, 21
		// characters returns here before any request is made.
		if (nname.length() > 20) {
			ToastUtils.show(getActivity(), "填写昵称，限制20字以内");
			return;
		}
		if (infoBean != null && !infoBean.nname.equals(nname)) {
			isEdit = true;
		}
		// Defaults to 2; only the label "男" gives 1.
		int sex = 2;
		String sexS = tvSex.getText().toString().trim();
		if ("男".equals(sexS)) {
			sex = 1;
		}
		if (infoBean != null && infoBean.sex != sex) {
			isEdit = true;
		}
		String birthday = tvBirthday.getText().toString().trim();
		// The placeholder label means no date was chosen, so an empty birthday is sent.
		if (birthday.equals("请选择出生日期")) {
			birthday = "";
		}
		if (infoBean != null && !infoBean.birthday.equals(birthday)) {
			isEdit = true;
		}
		String address = etAddress.getText().toString().trim();
		if (address.length() > 20) {
			ToastUtils.show(getActivity(), "填写城市，限制20字以内");
			return;
		}
		if (infoBean != null && !infoBean.address.equals(address)) {
			isEdit = true;
		}
		String hobby = "";
		if (mAdapter != null) {
			hobby = mAdapter.getHobby();
			if (infoBean != null && !infoBean.hobbyStr.equals(hobby)) {
				isEdit = true;
			}
		}
		// Nothing differs and no photo was uploaded, so the screen closes without a request.
		if (!isEdit) {
			popFragment();
		} else {
			ModifyInfoParser parser = new ModifyInfoParser(getActivity(),
					nname, sex, birthday, address, hobby);
			http(isShowDialog, parser, v);
		}
	}

	
	private void showDataPickDialog() {
		// The picker opens on today's date, not on the loaded birthday.
		Calendar objTime = Calendar.getInstance();
		int iYear = objTime.get(Calendar.YEAR);
		int iMonth = objTime.get(Calendar.MONTH);
		int iDay = objTime.get(Calendar.DAY_OF_MONTH);
		new DatePickerDialog(getActivity(), this, iYear, iMonth, iDay).show();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.imgPhoto:
			choosePicture();
			break;
		case R.id.tvSex:
			new AlertDialog.Builder(getActivity())
					.setTitle("您的性别是?")
					.setSingleChoiceItems(sexes, -1,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The choice is applied on tap; "确定" only closes the dialog.
									tvSex.setText(sexes[which]);
								}
							}).setNegativeButton("确定", null).show();
			break;
		case R.id.tvBirthday:
			showDataPickDialog();
			break;
		case R.id.tvSave:
			httpEditBaseInfo(true, v);
			break;
		}
	}
	
	private void choosePicture() {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.app_name)
				.setItems(R.array.person_icon,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Item 0 of person_icon starts the camera and item 1 the gallery.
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
	
	
	/**
	 * 拍照
	 */
	private void takePhoto() {
		// The path is kept in a field (and in the saved state) because the camera writes to
		// EXTRA_OUTPUT, and the result is read from this file in onActivityResult.
		picPath = PictureUtils.getFileName();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to this file, so onActivityResult reads the file rather
		// than the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picPath)));
		startActivityForResult(intent, ConstantValues.TakePoto);
	}
	
	/**
	 * 打开相册
	 */
	private void openAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, ConstantValues.PotoAlbum);
	}
	

	@Override
	public void setClickEvent(View v) {
		tvSex.setOnClickListener(this);
		imgPhoto.setOnClickListener(this);
		tvBirthday.setOnClickListener(this);
		tvSave.setOnClickListener(this);
	}

	@Override
	public void notifyDataSetChanged() {
		
	}

	/**
	 * The date is shown without zero padding. For example, year 2000, month 0, day 5 becomes
	 * "2000-1-5".
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear 从0开始
		tvBirthday.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ConstantValues.TakePoto:
				/**
				 * 设置图片缩放的倍数
				 */
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				// Decodes at 1/8 width and height, which is 1/64 of the pixels. The reduced image
				// is what gets shown and uploaded.
				bitmapOptions.inSampleSize = 8;
				File file = new File(picPath);
				// 如果拍照后图片有旋转，把图片纠正过来
				int degree = PictureUtils.readPictureDegree(file
						.getAbsolutePath());
				Bitmap cameraBitmap = BitmapFactory.decodeFile(picPath,
						bitmapOptions);
				// Rotates by the angle read from the file so the photo is upright before it is
				// displayed and uploaded.
				Bitmap bitmap = PictureUtils
						.rotaingImageView(degree, cameraBitmap);
				
				imgPhoto.setImageBitmap(bitmap);
				// http上传
				uploadPictrue.httpUpload(bitmap);
				break;
			case ConstantValues.PotoAlbum:
				Uri uri = data.getData();
				// The gallery preview is decoded through PictureUtils with the argument 200. The
				// upload is given the URI itself, not this bitmap.
				Bitmap bit = PictureUtils.getBitmap(getActivity(), uri, 200);
				imgPhoto.setImageBitmap(bit);
				uploadPictrue.httpUpload(uri);
				
				break;
			}
		}
	}

	@Override
	public void onComplete(String url) {
		// A finished upload counts as an edit, so the next save sends the modify request even if
		// no text field changed.
		isEdit = true;
	}

	

}
