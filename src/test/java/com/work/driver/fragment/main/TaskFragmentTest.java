package com.work.driver.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.library.app.download.DownloadService;
import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.User;
import com.work.driver.utils.API;
import com.work.driver.utils.WebAppInterface;

import org.junit.Test;

/** Job 12: the task tab, the task assistant and the pages' download bridge. */
public class TaskFragmentTest extends LoggedIn {

	private static WebView page(NewContainerActivity home) {
		return (WebView) shown(home).getView().findViewById(R.id.wb);
	}

	@Test
	public void taskPagesAndTheirDownloadBridge() {
		NewContainerActivity home = home();
		home.findViewById(R.id.tab1).performClick();
		run(300);
		WebView web = page(home);
		assertEquals(API.task + "?token=" + User.getToken(home) + "&username=13800000000&usertype=drv", web.getUrl());
		WebAppInterface bridge = (WebAppInterface) shadowOf(web).getJavascriptInterface("Android");
		String apk = "http://127.0.0.1:" + server.port() + "/apk/map.apk";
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
		assertEquals(API.taskList, page(home).getUrl());
		shown(home).getView().findViewById(R.id.left_return).performClick();
		run(300);
		assertEquals("PersonFragment", shown(home).getClass().getSimpleName());
	}
}
