/*
 * Holds the WeChat pay helpers shared with other tests, and two tests of web bridges. An order
 * goes through unifiedorder, then order() to build the pay JSON, then pay or doPay. That call must
 * start WXPayEntryActivity before wechatAnswers replays the intent. The result then reaches the
 * WebView as a loaded URL or shows as a toast.
 */
package com.galmetra.android.defaults.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.anywhere.model.enums.AnywhereConstants;
import com.galmetra.android.defaults.anywhere.view.AnyWhereActionDetailActivity;
import com.galmetra.android.defaults.common.view.TbcWebView;
import com.galmetra.android.defaults.tam.view.TamWebViewActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.sourceforge.simcpux.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WxPayWebTest extends AppTestBase {

	/** Plays the WeChat app's answer: it opens WXPayEntryActivity, which passes the code on. */
	public static void wechatAnswers() {
		// Takes the next activity started from the application, so each call consumes one launch.
		Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), in.getComponent().getClassName());
		// create() alone runs onCreate with the captured intent; the idle after it runs work
		// posted to the main looper.
		Robolectric.buildActivity(WXPayEntryActivity.class, in).create();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	public static String order(String unifiedorderJson, String no) {
		JsonObject res = JsonParser.parseString(unifiedorderJson).getAsJsonObject();
		assertEquals("SUCCESS", res.get("result_code").getAsString());
		// For prepay_id wx1 and no T5 this gives {"prepayid":"wx1","outTradeNoStr":"T5"}, the form
		// that pay takes.
		return "{\"prepayid\":\"" + res.get("prepay_id").getAsString() + "\",\"outTradeNoStr\":\"" + no + "\"}";
	}

	static String orderReq(String no) {
		return "{\"out_trade_no\":\"" + no + "\",\"body\":\"课程\",\"total_fee\":100}";
	}

	/** The web base's bridge: no WeChat, order, cancelled and paid answers back to the page. */
	@Test
	public void payAnswersReachThePage() throws Exception {
		AnyWhereActionDetailActivity a = Robolectric.buildActivity(AnyWhereActionDetailActivity.class,
				new Intent().putExtra(AnywhereConstants.ACTION_URL, "http://127.0.0.1/act")).setup().get();
		final TbcWebView web = a.findViewById(R.id.base_wx_pay_webview);
		WxPayJsInterface js = (WxPayJsInterface) shadowOf(web).getJavascriptInterface("mobile_android");
		// The bridge reports WeChat pay as unsupported here.
		assertFalse(js.isSupportWxPay());
		// nanoTime gives a new order number on each run.
		String no = "T" + System.nanoTime();
		String pay = order(js.unifiedorder(orderReq(no)), no);
		String prepayId = JsonParser.parseString(pay).getAsJsonObject().get("prepayid").getAsString();

		js.doPay(prepayId);
		wechatAnswers();
		// doPay's answer is loaded into the page as this javascript: call.
		assertEquals("javascript:PayReturn('-2')", shadowOf(web).getLastLoadedUrl());
		js.pay(pay);
		wechatAnswers();
		// Without payNextRequest the answer ends in this toast, not in a page load.
		assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());

		WXAPIFactory.payNextRequest();
		js.pay(pay);
		wechatAnswers();
		waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("mobilePayReturn"));
		// The order is not yet marked paid, so the return carries the 未支付 errorMsg.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"errorMsg\":\"未支付\""));

		// Once the order is marked paid, the same flow ends with a success return.
		Util.markOrderPaid(no);
		WXAPIFactory.payNextRequest();
		js.pay(pay);
		wechatAnswers();
		waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("{\"success\":true}"));
	}

	/** TamWebViewActivity is its own bridge and passes doPay's answer to the page. */
	@Test
	public void tamBridgeDoPay() {
		TamWebViewActivity a = Robolectric.buildActivity(TamWebViewActivity.class,
				new Intent().putExtra("web_url", "http://127.0.0.1/act")).setup().get();
		TbcWebView web = a.findViewById(R.id.tam_webview_tbcwebview);
		// The activity itself is registered as the bridge.
		assertEquals(a, shadowOf(web).getJavascriptInterface("mobile_android"));
		String no = "T" + System.nanoTime();
		a.doPay(JsonParser.parseString(order(a.unifiedorder(orderReq(no)), no)).getAsJsonObject().get("prepayid").getAsString());
		wechatAnswers();
		assertEquals("javascript:PayReturn('-2')", shadowOf(web).getLastLoadedUrl());
	}
}
