// Stand-in for the WeChat open SDK (com.tencent.mm.sdk) and the WeChat app behind it: no WeChat app is
// installed; a pay request is answered like a user who backs out (user-cancelled), through the app's
// wxapi.WXPayEntryActivity as the WeChat app does. Only a test's own call (payNextRequest) makes it answer paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

import com.galmetra.android.defaults.util.WxPayUtil;

public class WXAPIFactory {
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	private static boolean payNext;

	/** For tests only: the next pay request is answered as paid. */
	public static void payNextRequest() {
		payNext = true;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public int getWXAppSupportAPI() {
				return 0;
			}

			public boolean sendReq(BaseReq req) {
				if (!(req instanceof PayReq)) return false;
				PayReq p = (PayReq) req;
				Map<String, String> m = new HashMap<String, String>();
				m.put("appid", p.appId);
				m.put("noncestr", p.nonceStr);
				m.put("package", p.packageValue);
				m.put("partnerid", p.partnerId);
				m.put("prepayid", p.prepayId);
				m.put("timestamp", p.timeStamp);
				// a bad signature is a general error; otherwise cancelled unless a test paid
				int code = !WxPayUtil.getSign(m).equals(p.sign) ? BaseResp.ERR_COMM
						: payNext ? BaseResp.ERR_OK : BaseResp.ERR_USER_CANCEL;
				payNext = false;
				String pkg = context.getPackageName();
				context.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(EXTRA_ERR_CODE, code));
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) return false;
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ERR_COMM);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
