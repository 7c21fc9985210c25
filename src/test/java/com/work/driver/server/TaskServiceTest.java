/*
 * Runs the task service against the stub server after the home screen's resume, once a plain app
 * download and a task download have both finished. The first test waits for the device session,
 * the splash-ad image and link, the queued start event, and the download and task reports. It then
 * restarts the service with the last ad removed, to check that no report goes twice and that the
 * stored image is deleted. The second test serves the ad image from a local socket that breaks off
 * the transfer, and checks that nothing is stored until a later start gets the whole file.
 */
package com.work.driver.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.library.app.download.DownloadInfo;
import com.library.app.download.DownloadManager;
import com.library.app.download.DownloadService;
import com.lidroid.xutils.http.HttpHandler;
import com.work.driver.LoggedIn;
import com.work.driver.bean.User;
import com.work.driver.utils.K;
import com.work.driver.utils.StatisticsUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** Job 25: TaskService, started by the home screen on every resume. */
public class TaskServiceTest extends LoggedIn {

	/**
	 * Returns the live array from the server state, so removing from it changes what the server
	 * serves; an absent name gives a new empty array that is not part of the state.
	 */
	private static JsonArray rows(String name) {
		return server.state().has(name) ? server.state().getAsJsonArray(name) : new JsonArray();
	}

	@Test
	public void startActivatesTheDeviceFetchesTheSplashAdAndReportsQueuedData() throws Exception {
		home();
		final DownloadManager downloads = DownloadService.getDownloadManager(context(), User.getName(context()));
		String stub = "http://" + System.getProperty("stub.host") + "/apk/";
		downloads.addNewDownload(User.getName(context()), stub + "map.apk", "map.apk", context().getCacheDir() + "/map.apk", false, false,
				"com.example.map", null, "11", null);
		// A task download (added by the task page's bridge) is reported as a task when done.
		final DownloadInfo task = new DownloadInfo();
		task.setAppId("12");
		task.setArg1(1);
		task.setTag("ad7");
		downloads.addNewDownload(task, stub + "books.apk", "books.apk", context().getCacheDir() + "/books.apk", false, false, null);
		// Both downloads must reach SUCCESS before the counts below are taken, so only the reports
		// sent by the service show up as new rows.
		until(() -> downloads.getDownloadInfo(0).getState() == HttpHandler.State.SUCCESS && task.getState() == HttpHandler.State.SUCCESS);
		assertEquals(HttpHandler.State.SUCCESS, task.getState());
		final int reports = rows("downloads").size(), tasks = rows("tasks").size(), statistics = rows("statistics").size();

		// The home screen queued its start event and started both services.
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		assertEquals(BackgroundService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		Intent start = app.getNextStartedService();
		assertEquals(TaskService.class.getName(), start.getComponent().getClassName());
		ServiceController<TaskService> service = Robolectric.buildService(TaskService.class, start).create().startCommand(0, 1);
		// Waits until there are exactly three new download rows, at least one new task row and one
		// new statistics row, and a stored image path.
		until(() -> rows("downloads").size() == reports + 3 && rows("tasks").size() > tasks && rows("statistics").size() > statistics && User.getImgPath(context()) != null);
		assertFalse(User.getDevicesession(context()).isEmpty());
		assertTrue(new File(User.getImgPath(context())).exists());
		assertTrue(User.getImgLink(context()).endsWith("/page/ad2"));
		assertTrue(rows("statistics").asList().subList(statistics, rows("statistics").size()).toString().contains("\"eventId\":\"" + K.appStart));
		assertTrue(StatisticsUtils.getSingle(context()).getStatistList().isEmpty());
		assertEquals(reports + 3, rows("downloads").size());
		assertEquals("ad7", rows("tasks").get(tasks).getAsJsonObject().get("tag").getAsString());

		// Each report goes once; an empty splash-ad list removes the stored image.
		rows("ads").remove(rows("ads").size() - 1);
		// The path is taken before the restart so the file itself can be checked afterwards.
		String image = User.getImgPath(context());
		service.startCommand(0, 2);
		until(() -> !User.getIsShow(context()));
		// The extra fixed run leaves time for any repeated download report to arrive before the
		// count is checked again.
		run(2500);
		assertEquals(reports + 3, rows("downloads").size());
		assertFalse(new File(image).exists());
		assertFalse(User.getIsShow(context()));
	}

	@Test
	public void aSplashAdImageCutOffMidwayIsDownloadedAgain() throws Exception {
		// The first transfer of the picture breaks off: the connection drops after 100 of its 1000 bytes.
		final ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket client = cut.accept()) {
				BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
				// Reads and drops the request line and headers, up to the blank line that ends
				// them.
				while (!request.readLine().isEmpty()) {
				}
				// Announces 1000 bytes but sends only 100.
				client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n".getBytes("UTF-8"));
				client.getOutputStream().write(new byte[100]);
				Thread.sleep(500);
				// The pause lets the client read the 100 bytes; with linger on and a timeout of 0,
				// the close at the end of the try aborts the connection with a reset instead of a
				// normal close.
				client.setSoLinger(true, 0);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
		JsonObject ad = rows("ads").get(rows("ads").size() - 1).getAsJsonObject();
		String whole = "http://" + System.getProperty("stub.host") + "/img/cut.png";
		ad.addProperty("imgUrl", "http://127.0.0.1:" + cut.getLocalPort() + "/img/cut.png");
		ServiceController<TaskService> service = Robolectric.buildService(TaskService.class).create().startCommand(0, 1);
		// A fixed run, since the check is that no image path appears; closing the socket
		// afterwards refuses any later connection to it.
		run(3000);
		cut.close();
		assertNull(User.getImgPath(context()));

		// The next start gets the whole picture.
		ad.addProperty("imgUrl", whole);
		service.startCommand(0, 2);
		until(() -> User.getImgPath(context()) != null);
		InputStream in = new URL(whole).openStream();
		// The stored file must be as long as the whole picture fetched straight from the stub
		// server.
		assertEquals(in.readAllBytes().length, new File(User.getImgPath(context())).length());
		in.close();
	}
}
