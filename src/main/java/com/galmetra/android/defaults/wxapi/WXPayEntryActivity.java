/*
 * Receives the WeChat Pay result. The launching intent goes to the SDK handler, the activity
 * finishes at once, and onResp rebroadcasts the error code and the stored pay type locally for the
 * web screen to pick up.
 */
package com.galmetra.android.defaults.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.galmetra.android.mc.storage.SharedPreferenceUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页: 把结果码以本地广播转给网页界面后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID").handleIntent(getIntent(), this);
		// Finishing right away leaves no screen of its own on the back stack.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent("com.galmetra.android.defaults.wxapi.WXPayEntryActivity");
		intent.putExtra("wxpay_result", resp.errCode);
		// Empty string when nothing is stored under pay_type.
		intent.putExtra("pay_type", SharedPreferenceUtils.getMemory("pay_type", "", String.class));
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
}
