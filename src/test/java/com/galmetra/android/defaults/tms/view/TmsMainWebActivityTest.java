/*
 * Checks two web activities that register a bridge under "mobile_android". TmsMainWebActivity is
 * its own bridge: openScanner starts QrcodeMainActivity tagged enter_from TMS, a URL on another
 * host is taken over by the WebViewClient, and goToHomePage finishes it. MapMainWebActivity's
 * WxPayJsInterface is driven through WxPayWebTest's helpers until its page is loaded with a
 * mobilePayReturn URL.
 */
package com.galmetra.android.defaults.tms.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.common.view.TbcWebView;
import com.galmetra.android.defaults.map.view.MapMainWebActivity;
import com.galmetra.android.defaults.qrc.view.QrcodeMainActivity;
import com.galmetra.android.defaults.wxapi.WxPayJsInterface;
import com.galmetra.android.defaults.wxapi.WxPayWebTest;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TmsMainWebActivityTest extends AppTestBase {

	/** The TMS bridge opens the scanner and closes, and keeps its page on its host; the road map gets pay results on its page. */
	@Test
	public void tmsBridgeAndRoadMapPay() throws Exception {
		signIn("zhangsan", "123456");
		TmsMainWebActivity tms = Robolectric.buildActivity(TmsMainWebActivity.class).setup().get();
		// The object registered as the bridge is cast to the activity class, so the test fails
		// here unless the activity itself is that object.
		TmsMainWebActivity bridge = (TmsMainWebActivity) shadowOf(
				(TbcWebView) tms.findViewById(R.id.tms_main_web_webview)).getJavascriptInterface("mobile_android");
		bridge.openScanner();
		Intent scan = shadowOf(tms).getNextStartedActivity();
		assertEquals(QrcodeMainActivity.class.getName(), scan.getComponent().getClassName());
		assertEquals("TMS", scan.getStringExtra("enter_from"));
		for (String call : new String[] {"openScanner", "goToHomePage"}) {
			// getMethod finds only public no-argument methods; the annotation matters because from
			// API 17 WebView exposes only annotated methods to page script.
			assertTrue(call, TmsMainWebActivity.class.getMethod(call).isAnnotationPresent(JavascriptInterface.class));
		}
		TbcWebView tmsWeb = tms.findViewById(R.id.tms_main_web_webview);
		// A true result means the WebView does not load the URL itself.
		assertTrue(shadowOf(tmsWeb).getWebViewClient().shouldOverrideUrlLoading(tmsWeb, "http://other.example/x")); // not beside the bridge
		bridge.goToHomePage();
		assertTrue(tms.isFinishing());

		MapMainWebActivity map = Robolectric.buildActivity(MapMainWebActivity.class).setup().get();
		final TbcWebView web = map.findViewById(R.id.map_main_web_webview);
		WxPayJsInterface js = (WxPayJsInterface) shadowOf(web).getJavascriptInterface("mobile_android");
		String no = "M" + System.nanoTime();
		String pay = WxPayWebTest.order(js.unifiedorder("{\"out_trade_no\":\"" + no + "\",\"body\":\"地图\",\"total_fee\":1}"), no);
		WXAPIFactory.payNextRequest();
		js.pay(pay);
		WxPayWebTest.wechatAnswers();
		// String.valueOf keeps the poll from failing on a null URL before any page has loaded.
		waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("mobilePayReturn"));
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("未支付"));
	}
}
