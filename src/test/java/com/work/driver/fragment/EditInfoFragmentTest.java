/*
 * Drives the profile edit page from end to end and checks what reaches the test server's account
 * for 13800000000. editPage opens the Me tab and then the edit page, and view finds widgets inside
 * the fragment on screen, so it works only after editPage has run. photo answers the photo
 * dialog's camera or album request with a real JPEG, then waits until the account gains a fresh
 * img field and the upload toast shows. Media is registered under the authority "media" by the
 * tests that take the camera path, and it is registered before the page opens.
 */
package com.work.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

/** Job 18: edit the profile (load, edit, sex and birthday pickers, photo from camera or album, upload, save). */
public class EditInfoFragmentTest extends LoggedIn {

	/** The system's media store, which takes the camera's output file (it hands the file back). */
	public static class Media extends ContentProvider {
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}
		/**
		 * Returning true marks the provider as created; the other methods return null or 0, so
		 * queries, inserts, deletes and updates change nothing.
		 */
		public boolean onCreate() {
			return true;
		}
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}
		public String getType(Uri uri) {
			return null;
		}
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Searches the fragment reported by shown rather than the activity's layout, so ids that exist
	 * only on the edit page are found only once that page is showing.
	 */
	private static View view(Activity home, int id) {
		return shown(home).getView().findViewById(id);
	}

	/** Opens the Me tab of the home and, from it, the edit page. */
	private static Activity editPage() {
		Activity home = home();
		home.findViewById(R.id.tab5).performClick();
		run(1000);
		// tvNName lives in the Me tab's layout, so the tab click and its run(1000) must come
		// first.
		home.findViewById(R.id.tvNName).performClick();
		run(1500);
		return home;
	}

	/** Picks a photo source in the photo dialog; the camera or the album answers with a picture. */
	private static void photo(Activity home, int source) throws Exception {
		view(home, R.id.imgPhoto).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, source, source);
		// Takes the request that the dialog choice started; its intent holds the camera's
		// EXTRA_OUTPUT Uri or the album request.
		Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
		// Source 0 is the camera, and its picture must be written to the file named in
		// EXTRA_OUTPUT; source 1 is the album, which gets a new temp file that is handed back as
		// the result's data.
		File picture = source == 0 ? new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()) : File.createTempFile("album", ".jpg");
		FileOutputStream out = new FileOutputStream(picture);
		// A 320x240 bitmap compressed as JPEG at quality 90 gives bytes that decode as a real
		// image.
		Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// Removing img first means the wait below ends only when this upload sets it; otherwise
		// the second photo call would pass on the first call's value.
		server.account("13800000000").remove("img");
		until(() -> server.account("13800000000").has("img"));
		run(300);
		assertEquals("上传成功", toast());
	}

	@Test
	public void profileLoadsIsEditedWithPhotosAndSaved() throws Exception {
		// The camera is picked later in this test, so the provider has to exist before the page is
		// used.
		Robolectric.setupContentProvider(Media.class, "media");
		Activity home = editPage();
		assertTrue(screen(home).contains("编辑资料\n保存\n昵称\n张师傅\n性别\n男\n生日\n1980-1-1\n城市\n深圳市南山区\n兴趣爱好\n"));
		GridView hobbies = (GridView) view(home, R.id.gv);
		assertTrue(((android.widget.CheckBox) hobbies.getChildAt(0).findViewById(R.id.cb)).isChecked());

		((EditText) view(home, R.id.etNName)).setText("张师傅张师傅张师傅张师傅张师傅张师傅张师傅");
		view(home, R.id.tvSave).performClick();
		assertEquals("填写昵称，限制20字以内", toast());
		((EditText) view(home, R.id.etNName)).setText("老张");
		view(home, R.id.tvSex).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		view(home, R.id.tvBirthday).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 5 is June and the saved birthday reads
		// 1985-6-7.
		date.updateDate(1985, 5, 7);
		date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Toggles the second hobby; together with the hobbies that come checked, the saved list
		// must hold three entries from the set in the regex below.
		hobbies.getChildAt(1).findViewById(R.id.cb).performClick();
		photo(home, 0);
		photo(home, 1);

		view(home, R.id.tvSave).performClick();
		until(() -> "修改成功".equals(toast()));
		JsonObject account = server.account("13800000000");
		assertEquals("老张|2|1985-6-7|深圳市南山区", account.get("nickname").getAsString() + "|" + account.get("sex") + "|"
				+ account.get("birthday").getAsString() + "|" + account.get("address").getAsString());
		assertTrue(account.get("hobby").getAsString().matches("(旅游|电影|音乐)(,(旅游|电影|音乐)){2}"));
		// The album photo and the camera photo were both sent, so the server holds upload bytes
		// for the account.
		assertTrue(server.upload("13800000000").length > 0);
		until(() -> screen(home).contains("我的\n老张\n"));
		assertTrue(screen(home).contains("我的\n老张\n"));
	}

	@Test
	public void anAlbumFileThatIsNoPictureIsNotUploaded() throws Exception {
		// As on a device, a file that is no picture decodes to nothing.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Activity home = editPage();
		view(home, R.id.imgPhoto).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
		File notes = File.createTempFile("notes", ".txt");
		FileOutputStream out = new FileOutputStream(notes);
		out.write("not a picture".getBytes("UTF-8"));
		out.close();
		shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
		run(1000);
		// The decode failed, so the server records no upload at all.
		assertNull(server.upload("13800000000"));
	}

	@Test
	public void hobbiesKeepTheUsersChecksWhenTheGridScrolls() {
		Activity home = editPage();
		GridView hobbies = (GridView) view(home, R.id.gv);
		// 旅游 and 音乐 come checked; the user drops 旅游, takes 电影 and scrolls the grid to its end and back
		hobbies.getChildAt(0).findViewById(R.id.cb).performClick();
		hobbies.getChildAt(1).findViewById(R.id.cb).performClick();
		// Scrolling to position 14 and back makes the grid rebind its rows, and the checks must
		// come from the adapter's state rather than from recycled views.
		hobbies.setSelection(14);
		run(100);
		hobbies.setSelection(0);
		run(100);
		assertFalse(((CheckBox) hobbies.getChildAt(0).findViewById(R.id.cb)).isChecked());
		view(home, R.id.tvSave).performClick();
		until(() -> "修改成功".equals(toast()));
		// The hobbies are saved in grid order, so dropping the first and adding the second leaves
		// "电影,音乐".
		assertEquals("电影,音乐", server.account("13800000000").get("hobby").getAsString());
	}

	@Test
	public void cameraPhotoArrivesAfterTheScreenIsRecreated() throws Exception {
		Robolectric.setupContentProvider(Media.class, "media");
		Activity home = editPage();
		view(home, R.id.imgPhoto).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
		Bundle state = new Bundle();
		// Saves the activity's state while the camera request is still open, then builds a new
		// NewContainerActivity from the same intent and that state, as Android does when it
		// recreates a screen.
		new Instrumentation().callActivityOnSaveInstanceState(home, state);
		Activity again = Robolectric.buildActivity(NewContainerActivity.class, home.getIntent()).setup(state).get();
		run(1500);
		// The file is written only after the screen is recreated, at the path the old screen asked
		// the camera to use.
		FileOutputStream out = new FileOutputStream(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		server.account("13800000000").remove("img");
		// The result goes to the new activity with an empty Intent, so the upload can succeed only
		// if the recreated screen kept the output path in its saved state.
		shadowOf(again).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, new Intent());
		until(() -> server.account("13800000000").has("img"));
		run(300);
		assertEquals("上传成功", toast());
	}
}
