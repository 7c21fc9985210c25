/*
 * Covers the task tab's web page and its JavaScript bridge. The page URL is built from API.task
 * with the user's token. fetch reads that URL directly, outside the WebView, to check the server's
 * page and its answer to a stale token. The bridge's download call queues the file and opens
 * download management, and the Me tab's assistant opens the task list.
 */
package com.work.driver.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.library.app.download.DownloadService;
import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.User;
import com.work.driver.utils.API;
import com.work.driver.utils.WebAppInterface;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Job 12: the task tab, the task assistant and the pages' download bridge. */
public class TaskFragmentTest extends LoggedIn {

	private static WebView page(NewContainerActivity home) {
		return (WebView) shown(home).getView().findViewById(R.id.wb);
	}

	/** The page that the WebView would show for the URL. */
	private static String fetch(String url) throws IOException {
		// Java's URL stream reads the whole body, decoded as UTF-8.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void taskPagesAndTheirDownloadBridge() throws IOException {
		NewContainerActivity home = home();
		home.findViewById(R.id.tab1).performClick();
		run(300);
		WebView web = page(home);
		// The URL appends the token, the username and usertype=drv.
		assertEquals(API.task + "?token=" + User.getToken(home) + "&username=13800000000&usertype=drv", web.getUrl());
		String task = fetch(web.getUrl());
		assertTrue(task, task.contains("任务平台") && task.contains("13800000000") && task.contains("/apk/"));
		assertTrue(fetch(API.task + "?token=stale").contains("无效的认证信息"));
		// The page reaches the app through the interface registered as "Android".
		WebAppInterface bridge = (WebAppInterface) shadowOf(web).getJavascriptInterface("Android");
		String apk = "http://127.0.0.1:" + server.port() + "/apk/map.apk";
		// Queuing the apk toasts, records the URL in the user's download manager and shows
		// DownManageFragment.
		bridge.download(apk, "com.example.map", "", "11", "task");
		run(300);
		assertEquals("已添加到下载序列", toast());
		assertNotNull(DownloadService.getDownloadManager(home, "13800000000").getDownloadInfoByList(apk));
		assertEquals("DownManageFragment", shown(home).getClass().getSimpleName());
		home.onBackPressed();
		run(300);

		// The assistant (Me tab) opens the task list, with a way back.
		home.findViewById(R.id.tab5).performClick();
		run(300);
		home.findViewById(R.id.linTask).performClick();
		run(300);
		// The assistant loads API.taskList, and left_return goes back to the Me tab.
		assertEquals(API.taskList, page(home).getUrl());
		shown(home).getView().findViewById(R.id.left_return).performClick();
		run(300);
		assertEquals("PersonFragment", shown(home).getClass().getSimpleName());
	}
}
