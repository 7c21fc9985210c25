/*
 * Drives the app store from the home screen against the test server's JSON state, reached each
 * time through store(), which taps the find button and waits for the store's requests. Tests
 * change server.state() before a load, or between two loads, so the next request shows the change.
 * The download test holds the server's monitor while it pauses, then checks the stored file, the
 * reports the task service sends and the record after a fresh process. The last two tests trim the
 * app list to check screenshot-less and short lists.
 */
package com.work.driver.fragment.appStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.server.TaskService;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 14: the app store, an app's page, its download (pause, resume, install, remove) and the counts sent. */
@Config(qualifiers = "h1200dp")
public class AppRecommendFragmentTest extends LoggedIn {

	/**
	 * Searches only the fragment currently shown. Ids reused by stacked screens therefore resolve
	 * to the top one.
	 */
	private static View view(Activity home, int id) {
		return shown(home).getView().findViewById(id);
	}

	/** A finger drags the pull-to-refresh list down (dy > 0) or up, and lets go. */
	public static void pull(View list, float dy) {
		// The finger goes down at y=600, moves to 600+0.1·dy, 600+0.15·dy and 600+dy, then lifts
		// there. With dy=500 that is 600, 650, 675, 1100, 1100; with dy=-500 the same path runs
		// upward.
		float[] steps = { 0, .1f, .15f, 1, 1 };
		for (int i = 0; i < steps.length; i++) {
			// Index 0 is the press, index 4 the release and the three between are moves, all
			// stamped at time 0.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, 600 + steps[i] * dy, 0));
		}
	}

	private static Activity store() {
		NewContainerActivity home = home();
		// The find button opens the store, and run(2000) lets its list requests return before
		// anything is asserted.
		home.findViewById(R.id.right_find).performClick();
		run(2000);
		return home;
	}

	@Test
	public void storeListsAppsOpensTheirPagesAndRefreshes() {
		Activity home = store();
		// the head table holds the four most downloaded apps, the list every app
		assertTrue(screen(home).contains("应用推荐\n音乐\n地图导航\n听书\n天气\n"));
		assertTrue(screen(home).contains("新闻\n新闻公司|40次下载\n下载"));
		PullToRefreshListView lv = (PullToRefreshListView) view(home, R.id.lv);
		// Index 4 of the server's apps is the 新闻 row. Its rename appears only after the pull below
		// reloads the list.
		JsonObject news = server.state().getAsJsonArray("apps").get(4).getAsJsonObject();
		news.addProperty("name", "头条新闻");
		pull(lv, 500);
		run(2000);
		assertTrue(screen(home).contains("头条新闻"));
		assertEquals(1 + 5 + 2, lv.getRefreshableView().getAdapter().getCount());
		// Pulling up asks for another page. The server has none left, so the screen toasts that
		// there is no more data.
		pull(lv, -500);
		run(1100);
		assertEquals("没有数据啦~", toast());

		// lin2 is the second head slot, 地图导航. Its page shows two screenshots, and button3 in the
		// "guess you like" list opens the third entry, 听书.
		view(home, R.id.lin2).performClick();
		run(2000);
		assertTrue(screen(home).contains("应用详情\n地图导航\n大小：12.5M\n版本：3.2\n下载：120次\n下载\n应用介绍\n实时路况导航\n"));
		assertEquals(2, ((android.view.ViewGroup) view(home, R.id.gallery)).getChildCount());
		assertTrue(screen(home).contains("猜你喜欢\n音乐\n查看\n地图导航\n查看\n听书\n查看\n天气\n查看\n"));
		view(home, R.id.button3).performClick();
		run(1000);
		assertTrue(screen(home).contains("应用详情\n听书\n"));

		// One pop per detail page opened returns to the store list.
		shown(home).getFragmentManager().popBackStackImmediate();
		shown(home).getFragmentManager().popBackStackImmediate();
		ListView list = lv.getRefreshableView();
		// A row of the main list opens the same detail page as the head table.
		list.getChildAt(3).performClick();
		run(1000);
		assertTrue(screen(home).contains("应用详情\n听书\n"));
	}

	@Test
	public void downloadPausesResumesInstallsIsCountedAndKept() throws Exception {
		Activity home = store();
		view(home, R.id.lin1).performClick();
		run(1000);
		// Releasing the lock at the end of the block lets the held response finish, so the resumed
		// download below can complete.
		synchronized (server) {
			// the server holds the package back while the user pauses
			view(home, R.id.download_start_btn).performClick();
			run(500);
			view(home, R.id.download_pb_text).performClick();
			run(500);
		}
		assertTrue(screen(home).contains("应用详情\n音乐\n大小：15.0M\n版本：6.1\n") && screen(home).contains("次\n继续\n"));
		// A second tap on the progress text resumes. Once the file arrives the button reads 安装.
		view(home, R.id.download_pb_text).performClick();
		run(2000);
		assertTrue(screen(home).contains("次\n安装\n"));

		view(home, R.id.img_manage).performClick();
		run(1500);
		assertTrue(screen(home).contains("下载管理\n音乐\n成功\n100%\n安装\n删除\n"));
		view(home, R.id.btn_down).performClick();
		// The install button starts an ACTION_VIEW intent whose data is the stored apk. The file
		// lies in a folder named by the user's phone number.
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		File apk = new File(install.getData().getPath());
		assertTrue(apk.isFile() && apk.getPath().endsWith("/13800000000/music.apk"));

		// the store screen resumes the task service, which reports the download and its end
		Robolectric.buildService(TaskService.class).create().startCommand(0, 1);
		// The two lookaheads require both reports for appid 14 (type 1 and type 2), anywhere and
		// in either order.
		String reports = "(?=.*\"appid\":\"14\",\"type\":\"1\")(?=.*\"appid\":\"14\",\"type\":\"2\").*";
		until(() -> String.valueOf(server.state().get("downloads")).matches(reports));
		assertTrue(String.valueOf(server.state().get("downloads")).matches(reports));

		// a later run of the app finds the download in its records
		freshProcess();
		// A new activity in a fresh process can only list the download from what was stored
		// earlier.
		home = Robolectric.buildActivity(NewContainerActivity.class).setup().get();
		run(500);
		home.findViewById(R.id.right_find).performClick();
		run(500);
		view(home, R.id.img_manage).performClick();
		run(1500);
		assertTrue(screen(home).contains("下载管理\n音乐\n成功\n100%\n安装\n删除\n"));
		view(home, R.id.btn_del).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(1500);
		assertFalse(screen(home).contains("音乐"));
		assertFalse(apk.exists());
	}

	@Test
	public void appWithoutScreenshotsIsListed() {
		// Removes the screenshot list from one app before the store loads. The head table must
		// still render.
		server.state().getAsJsonArray("apps").get(1).getAsJsonObject().remove("list");
		Activity home = store();
		assertTrue(screen(home).contains("应用推荐\n音乐\n地图导航\n听书\n天气\n"));
	}

	@Test
	public void fewerAppsThanSlotsFillOnlyTheirSlots() {
		JsonArray apps = server.state().getAsJsonArray("apps");
		// Index 4 is removed before index 1 so the first removal does not shift the second. Three
		// apps remain for four head slots.
		apps.remove(4);
		apps.remove(1);
		Activity home = store();
		assertTrue(screen(home), screen(home).contains("应用推荐\n音乐\n地图导航\n天气\n") && screen(home).contains("导航公司|120次下载"));
		// A short list must load without the generic server-error toast, both here and on the
		// detail page below.
		assertNotEquals("服务器返回未知错误", toast());
		// The third head slot now holds 天气, whose recommendations list only the three remaining
		// apps.
		view(home, R.id.lin3).performClick();
		run(2000);
		assertTrue(screen(home), screen(home).contains("应用详情\n天气\n") && screen(home).contains("猜你喜欢\n音乐\n查看\n地图导航\n查看\n天气\n查看\n"));
		assertNotEquals("服务器返回未知错误", toast());
	}
}
