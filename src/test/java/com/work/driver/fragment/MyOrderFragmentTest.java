/*
 * Opens My Orders from the Me tab and checks the web page's URL, which carries the token, the
 * phone and fixed user type and source values. It then feeds the page's WebViewClient a wxpay:
 * link with an encrypted payload and checks that a WeChat PayReq is sent.
 */
package com.work.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.library.app.instrument.DesUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.User;
import com.work.driver.utils.API;
import com.work.driver.utils.K;

import org.junit.Test;

/** Job 10: my orders (Me tab), paid through WeChat. */
public class MyOrderFragmentTest extends LoggedIn {

	@Test
	public void ordersPageAndItsPayLink() {
		NewContainerActivity home = home();
		home.findViewById(R.id.tab5).performClick();
		run(300);
		home.findViewById(R.id.linOrder).performClick();
		run(300);
		WebView web = ((PullToRefreshWebView) shown(home).getView().findViewById(R.id.refreshWeb)).getRefreshableView();
		// The order list URL is API.Shopping plus order-list, with the token read back from User.
		assertEquals(API.Shopping + "order-list?token=" + User.getToken(home) + "&username=13800000000&usertype=drv&userfrom=app_drv", web.getUrl());
		// Clearing the recorded requests makes the pay request index 0.
		WXAPIFactory.SENT_REQUESTS.clear();
		// The payload is four fields joined by "|" and encrypted with K.KeyPay; the second field,
		// NO9, must come back as the PayReq's prepayId.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wxpay:" + DesUtil.encrypt("洗车|NO9|0.15|http://shop/notify", K.KeyPay)));
		assertEquals("NO9", ((PayReq) WXAPIFactory.SENT_REQUESTS.get(0)).prepayId);
	}
}
