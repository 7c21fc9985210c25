package com.work.driver.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckedTextView;

import com.library.app.instrument.DesUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.activity.MultyLocationActivity;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.User;
import com.work.driver.utils.K;

import org.junit.Test;

/** Job 10: the shop tab. */
public class ShoppingFragmentTest extends LoggedIn {

	@Test
	public void shopOpensWithAFreshTokenAndFollowsItsLinks() {
		NewContainerActivity home = home();
		// The token from login is kept so the test can check that opening the shop replaced it.
		String loginToken = User.getToken(home);
		home.findViewById(R.id.tab2).performClick();
		run(300);
		final WebView web = (WebView) home.findViewById(R.id.refreshWeb);
		until(() -> web.getUrl() != null);
		String token = server.account("13800000000").get("token").getAsString();
		assertNotEquals(loginToken, token);
		assertTrue(web.getUrl().contains("?token=" + token + "&username=13800000000"));

		WebViewClient client = shadowOf(web).getWebViewClient();
		// Returning true means the app handled the link itself. page-recommend opens an overlay,
		// page-box the map activity and page-task the task tab.
		assertTrue(client.shouldOverrideUrlLoading(web, "ifreefi://page-recommend"));
		run(300);
		assertNotNull(home.getSupportFragmentManager().findFragmentByTag("RecommendBusinessFragment"));
		home.getSupportFragmentManager().popBackStackImmediate(null, 1);
		client.shouldOverrideUrlLoading(web, "ifreefi://page-box");
		assertEquals(MultyLocationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		client.shouldOverrideUrlLoading(web, "ifreefi://page-task");
		run(300);
		assertEquals("TaskFragment", shown(home).getClass().getSimpleName());
		assertTrue(((CheckedTextView) home.findViewById(R.id.tabCheck1)).isChecked());

		// A pay link of the shop page goes to WeChat; a broken one or one from another site does not.
		WXAPIFactory.SENT_REQUESTS.clear();
		// A payload of four fields (item, order, amount, notify URL) becomes a PayReq whose
		// prepayId is the order number.
		assertTrue(client.shouldOverrideUrlLoading(web, "wxpay:" + DesUtil.encrypt("洗车|NO123|0.15|http://shop/notify", K.KeyPay)));
		assertEquals("NO123", ((PayReq) WXAPIFactory.SENT_REQUESTS.get(0)).prepayId);
		// A payload of only two fields is consumed but rejected with a toast.
		assertTrue(client.shouldOverrideUrlLoading(web, "wxpay:" + DesUtil.encrypt("洗车|NO124", K.KeyPay)));
		assertEquals("商品信息错误，请更换支付方式", toast());
		// After leaving for another host, a valid payload still returns true. The sent count stays
		// at 1.
		web.loadUrl("http://other.example/pay");
		assertTrue(client.shouldOverrideUrlLoading(web, "wxpay:" + DesUtil.encrypt("洗车|NO125|0.15|http://shop/notify", K.KeyPay)));
		assertEquals(1, WXAPIFactory.SENT_REQUESTS.size());
	}
}
