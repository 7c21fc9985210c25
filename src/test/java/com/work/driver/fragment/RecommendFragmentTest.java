/*
 * Tests the referral screens. qr reads the QR ImageView's pixels and decodes them with ZXing, and
 * the test checks the register links for passengers and drivers, the rules page that opens on its
 * own, saving to K.PATH, a failing save, WeChat sharing, and the details web page that is sent the
 * token header. click presses a view in the shown fragment and then runs for the given time.
 */
package com.work.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.work.driver.LoggedIn;
import com.work.driver.R;
import com.work.driver.utils.K;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 16: the referral QR codes (driver, passenger), the rules page, share and save; the referral details. */
public class RecommendFragmentTest extends LoggedIn {

	static String qr(Activity home) throws Exception {
		// The pixels are read straight from the ImageView's bitmap, so the code is decoded as it
		// is drawn on screen.
		Bitmap image = ((BitmapDrawable) ((ImageView) shown(home).getView().findViewById(R.id.imgQr)).getDrawable()).getBitmap();
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		// PURE_BARCODE tells ZXing the image holds only the code with no background to search,
		// which suits a generated image.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
				Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
	}

	private static void click(Activity home, int id, long millis) {
		shown(home).getView().findViewById(id).performClick();
		run(millis);
	}

	@Test
	public void qrCodesOfBothKindsWithRulesShareAndSave() throws Exception {
		Activity home = home();
		home.findViewById(R.id.ctvRecommend).performClick();
		run(2000);
		// the rules open by themselves with the first code, once
		assertTrue(shown(home).getArguments().getString(K.KEY_URL).endsWith("/activePage.html"));
		// Closing the rules page returns to the code screen, which starts with the passenger code.
		click(home, R.id.left_return, 300);
		assertTrue(qr(home).endsWith("/spread/register?to=passenger&did=1001"));
		// Switching to the driver code waits 2000 ms before its image is decoded.
		click(home, R.id.imgDrv, 2000);
		assertTrue(qr(home).endsWith("/spread/register?to=driver&did=1001"));
		assertTrue(screen(home).contains("推荐司机\n推荐乘客\n"));
		click(home, R.id.framSaveImg, 100);
		assertEquals("保存成功", toast());
		// A successful save leaves at least one file in K.PATH.
		assertTrue(new File(K.PATH).list().length > 0);
		click(home, R.id.btnShare, 100);
		int sent = WXAPIFactory.SENT_REQUESTS.size();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.imgBtnWX).performClick();
		assertEquals(sent + 1, WXAPIFactory.SENT_REQUESTS.size());
		click(home, R.id.open, 300);
		assertTrue(shown(home).getArguments().getString(K.KEY_URL).endsWith("/activePage.html"));
	}

	@Test
	public void saveToAnUnwritableFolderSaysSo() throws Exception {
		String folder = K.PATH;
		// The folder is placed under a regular temp file, so it cannot be created and the save has
		// to fail.
		K.PATH = File.createTempFile("driver", "").getPath() + File.separator + "driver" + File.separator;
		try {
			Activity home = home();
			home.findViewById(R.id.ctvRecommend).performClick();
			run(2000);
			click(home, R.id.left_return, 300);
			click(home, R.id.framSaveImg, 100);
			assertEquals("保存失败", toast());
		} finally {
			// K.PATH is static and shared by every test, so it is put back even when an assert
			// fails.
			K.PATH = folder;
		}
	}

	@Test
	public void detailsPageSendsTheUserAndOpensTheRules() {
		Activity home = home();
		home.findViewById(R.id.tab5).performClick();
		run(1000);
		home.findViewById(R.id.linDetailed).performClick();
		run(500);
		android.webkit.WebView page = (android.webkit.WebView) shown(home).getView().findViewById(R.id.wb);
		// The details page loads the cash-back list and sends the account's token as an HTTP
		// header, not in the URL.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/spreadcashback/list"));
		assertEquals(server.account("13800000000").get("token").getAsString(),
				shadowOf(page).getLastAdditionalHttpHeaders().get("token"));
		click(home, R.id.tv_details, 300);
		assertTrue(shown(home).getArguments().getString(K.KEY_URL).endsWith("/activePage.html"));
	}
}
