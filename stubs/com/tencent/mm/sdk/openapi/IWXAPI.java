// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the app's handle on the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** Pay API level of the installed WeChat app; 0 when none is installed. */
	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	/** Reads the WeChat app's answer from the intent that started the entry screen. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
