package com.work.driver.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.work.driver.AppTest;
import com.work.driver.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 28: the device activation service of another version. */
public class RefreshServiceTest extends AppTest {

	@Test
	public void activatesTheDeviceOnceThenStops() {
		RefreshService service = Robolectric.buildService(RefreshService.class).create().startCommand(0, 1).get();
		// The first request of a test run takes a while.
		for (int i = 0; i < 50 && User.getDevicesession(context()) == null; i++)
			run(200);
		String session = User.getDevicesession(context());
		assertTrue(session, !session.isEmpty() && server.state().getAsJsonObject("devices").toString().contains(session));
		assertTrue(shadowOf(service).isStoppedBySelf());

		// With a stored session it stops at once.
		User.saveDevicesession(context(), "stored");
		assertTrue(shadowOf(Robolectric.buildService(RefreshService.class).create().startCommand(0, 2).get()).isStoppedBySelf());
	}
}
