package com.work.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.work.driver.AppTest;
import com.work.driver.R;
import com.work.driver.activity.LoginActivity;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 2: log in. */
public class LoginFragmentTest extends AppTest {

	@Test
	public void logInReachesTheServerAndGoesHome() {
		Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		run(100);
		((EditText) activity.findViewById(R.id.et_num)).setText("13800000000");
		((EditText) activity.findViewById(R.id.login_password)).setText("123456");
		activity.findViewById(R.id.login_btn).performClick();
		run(2000);
		assertEquals(NewContainerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(server.account("13800000000").get("token").getAsString(), User.getToken(activity));
	}
}
