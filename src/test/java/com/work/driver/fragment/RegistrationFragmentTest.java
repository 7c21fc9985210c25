/*
 * Shows fragments of another sign-up flow in the containers their siblings use and drives them.
 * host builds a LoginActivity and puts a fragment into R.id.container, and hosted reads back
 * whichever fragment is there after a step. The tests cover one-step sign-up with a plate prefix
 * picked in a dialog, unfreeze step one passing the phone to step two, and the city list on the
 * home.
 */
package com.work.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.activity.BaseActivity;
import com.work.driver.activity.LoginActivity;
import com.work.driver.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 28: the sign-up, unfreeze and city screens of another version, shown where their siblings are. */
public class RegistrationFragmentTest extends LoggedIn {

	/** Shows the fragment over the log-in page, as the log-in page shows its siblings. */
	private static BaseActivity host(BaseFragment fragment, Bundle args) {
		// Each call builds a fresh LoginActivity and returns it, so tests use it for view lookups.
		BaseActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		run(100);
		login.replaceFragment(fragment, args, R.id.container, true);
		run(100);
		return login;
	}

	private static Fragment hosted(BaseActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void signsUpInOneStepWithThePickedPlatePrefix() {
		String phone = "13600000028";
		BaseActivity login = host(new RegistrationFragment(), null);
		type(login, R.id.et_num, phone);
		login.findViewById(R.id.send_msg).performClick();
		// Waits until a toast exists before checking its text.
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_v_code, server.lastCode(phone));
		type(login, R.id.et_pwd, "abc123");
		type(login, R.id.et_carno, "j00");
		login.findViewById(R.id.commit).performClick();
		// "j00" is too short to be a plate, so sign-up is refused.
		assertEquals("车牌信息不正确", ShadowToast.getTextOfLatestToast());

		login.findViewById(R.id.tv_carno).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// The picker's layout: the first child of root holds two NumberPickers, and the second
		// child's second view is the button pressed below.
		ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		((NumberPicker) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).setValue(19);
		((NumberPicker) ((ViewGroup) root.getChildAt(0)).getChildAt(1)).setValue(1);
		((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
		type(login, R.id.et_carno, "j0028");
		login.findViewById(R.id.commit).performClick();
		until(() -> "已注册，登录使用".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("粤BJ0028", server.account(phone).get("carno").getAsString());
		assertEquals("已注册，登录使用", ShadowToast.getTextOfLatestToast());
		assertEquals(phone, User.getName(login));
		// After sign-up the container goes back to the log-in fragment.
		assertEquals(LoginFragment.class, hosted(login).getClass());
	}

	@Test
	public void unfreezeStepOneShowsTheAccountAndGoesToStepTwo() {
		Bundle args = new Bundle();
		args.putString("phoneNum", "13900000000");
		args.putString("password", "654321");
		BaseActivity login = host(new UnfreezeFragmentStep1(), args);
		// Step one shows the phone and password from the arguments.
		assertTrue(screen(login), screen(login).contains("13900000000\n654321"));
		login.findViewById(R.id.btn_next).performClick();
		run(100);
		assertEquals(UnfreezeFragmentStep2.class, hosted(login).getClass());
		// The phone passes to step two through its arguments.
		assertEquals("13900000000", hosted(login).getArguments().getString("phoneNum"));
	}

	@Test
	public void cityChoiceListsTheCitiesByLetter() {
		BaseActivity home = home();
		home.replaceFragment(new LocationChoiceFragment(), null, R.id.other_container, true);
		run(500);
		// Cities are grouped under their initial letter, so letter A is followed by 澳门 and 鞍山.
		assertTrue(screen(home), screen(home).contains("选择城市") && screen(home).contains("A\n澳门\n鞍山"));
	}
}
