/*
 * Bridges a WebView page to WeChat payment through methods the page calls via JavascriptInterface.
 * unifiedorder turns the page's order JSON into a signed parameter map, posts it as XML to the
 * unified-order endpoint and returns the parsed reply as JSON. The page then passes the prepay id
 * to pay or doPay. Each of those builds a PayReq with a fresh nonce and a seconds timestamp, signs
 * it, and hands it to the WeChat app through the SDK. Before sending, pay and doPay write
 * "pay_type" to SharedPreferenceUtils memory, and pay also writes "out_trade_no".
 */
package com.galmetra.android.defaults.wxapi;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.galmetra.android.defaults.util.WxPayUtil;
import com.galmetra.android.defaults.wxapi.domain.WxPayPayJSParam;
import com.galmetra.android.defaults.wxapi.domain.WxPayReqData;
import com.galmetra.android.defaults.wxapi.domain.WxPayUnifiedorderResData;
import com.galmetra.android.mc.log.LoggerUtils;
import com.galmetra.android.mc.storage.SharedPreferenceUtils;
import com.galmetra.paas.sdk.util.JsonUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import net.sourceforge.simcpux.Util;

public class WxPayJsInterface {
	/**
	 * Context passed to WXAPIFactory each time an IWXAPI is created.
	 */
	private Activity mActivity;
	public static final String TAG = "WxPayJsInterface";

	public WxPayJsInterface(Activity activity) {
		mActivity = activity;
	}

	@JavascriptInterface
	public boolean isSupportWxPay() {
		IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");
		int wxSdkVersion = api.getWXAppSupportAPI();
		// Returns true only when the API level reported by the installed app is at least this
		// threshold.
		if (wxSdkVersion >= 570425345) {
			return true;
		} else {
			return false;
		}

	}

	@JavascriptInterface
	public String unifiedorder(String jsonParam) {
		LoggerUtils.debug(TAG, jsonParam);
		String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
		
		WxPayReqData wxPayReqData = JsonUtil.toObject(jsonParam, WxPayReqData.class);
		String nonceStr = WxPayUtil.genNonceStr();
		String outTradeNoStr = wxPayReqData.getOut_trade_no();
		
		// 此map用于获取支付签名
		Map<String, String> signMap = new HashMap<String, String>();
		signMap.put("appid", "YOUR_WX_APP_ID");
		signMap.put("attach", wxPayReqData.getAttach());
		signMap.put("body", wxPayReqData.getBody());
		signMap.put("detail", wxPayReqData.getDetail());
		signMap.put("mch_id", "YOUR_WX_MCH_ID");
		signMap.put("nonce_str", nonceStr);
		signMap.put("notify_url", wxPayReqData.getNotify_url());
		signMap.put("out_trade_no", outTradeNoStr);
		signMap.put("spbill_create_ip", wxPayReqData.getSpbill_create_ip());
		// The amount arrives as a number in the parsed object and is turned into its decimal
		// string for signing and XML.
		signMap.put("total_fee", String.valueOf(wxPayReqData.getTotal_fee()));
		signMap.put("trade_type", "APP");
		// The signature is computed before "sign" is added, so it covers only the eleven request
		// fields.
		String sign = WxPayUtil.getSign(signMap);

		// 获取预支付id使用的map
		Map<String, String> data = new HashMap<String, String>();
		data.put("sign", sign);
		// Keys never collide with "sign", so the order of these two steps does not change the
		// resulting map.
		data.putAll(signMap);
		String xml = WxPayUtil.toXml(data);
		LoggerUtils.debug(TAG, xml);
		String entity = null;
		try {
			// The XML is encoded with the platform default charset and those bytes are re-read as
			// ISO8859-1 before posting.
			entity = new String(xml.getBytes(), "ISO8859-1");
		} catch (UnsupportedEncodingException e) {
			LoggerUtils.error(e);
		}
		byte[] buf = Util.httpPost(url, entity);
		String content = new String(buf);
		LoggerUtils.debug(TAG, content);
		// 获取预支付,并处理下
		Map<String, String> xmlMap = WxPayUtil.decodeXml(content);
		WxPayUnifiedorderResData resData = new WxPayUnifiedorderResData();
		// When the reply cannot be decoded, an empty result object is still returned, so the page
		// receives JSON with no fields set.
		if (xmlMap!=null) {
			resData.setAppid(xmlMap.get("appid"));
			resData.setMch_id(xmlMap.get("mch_id"));
			resData.setNonce_str(xmlMap.get("nonce_str"));
			resData.setPrepay_id(xmlMap.get("prepay_id"));
			resData.setResult_code(xmlMap.get("result_code"));
			resData.setReturn_code(xmlMap.get("return_code"));
			resData.setReturn_msg(xmlMap.get("return_msg"));
			resData.setSign(xmlMap.get("sign"));
			resData.setTrade_type(xmlMap.get("trade_type"));
		}
		return JsonUtil.toJson(resData);
	}

	@JavascriptInterface
	public void pay(String paramJson) {
		// Marks the payment as started through this path before anything else runs.
		SharedPreferenceUtils.setMemory("pay_type", "pay");
		System.out.println("paramJson------------>" + paramJson);
		WxPayPayJSParam payParam = JsonUtil.toObject(paramJson, WxPayPayJSParam.class);
		String prepayId = payParam.getPrepayid();
		String outTradeNoStr = payParam.getOutTradeNoStr();
		SharedPreferenceUtils.setMemory("out_trade_no", outTradeNoStr);
		
		IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");

		api.registerApp("YOUR_WX_APP_ID");

		PayReq req = new PayReq();
		req.appId = "YOUR_WX_APP_ID";
		req.partnerId = "YOUR_WX_MCH_ID";
		req.prepayId = prepayId;
		String nonceStr = WxPayUtil.genNonceStr();
		req.nonceStr = nonceStr;
		// Seconds, not milliseconds: 12345678 ms becomes "12345".
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.packageValue = "Sign=WXPay";
		// 生成签名
		Map<String, String> signParams = new HashMap<String, String>();
		// These keys (noncestr, partnerid, prepayid, timestamp) differ from the unified-order
		// names. They must carry exactly the values set on req, or the signature will not match
		// the request.
		signParams.put("appid", req.appId);
		signParams.put("noncestr", req.nonceStr);
		signParams.put("package", req.packageValue);
		signParams.put("partnerid", req.partnerId);
		signParams.put("prepayid", req.prepayId);
		signParams.put("timestamp", req.timeStamp);
		req.sign = WxPayUtil.getSign(signParams);

		// Hands the signed request to the WeChat app; this method returns nothing to the page.
		api.sendReq(req);
	}
	
	/**
	 * Same request as pay, but takes the prepay id directly, records "doPay" as the type and
	 * stores no out_trade_no.
	 */
	@JavascriptInterface
	public void doPay(String prepayId) {
		System.out.println("prepayid------------>" + prepayId);
		SharedPreferenceUtils.setMemory("pay_type", "doPay");
		IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");

		api.registerApp("YOUR_WX_APP_ID");

		PayReq req = new PayReq();
		req.appId = "YOUR_WX_APP_ID";
		req.partnerId = "YOUR_WX_MCH_ID";
		req.prepayId = prepayId;
		String nonceStr = WxPayUtil.genNonceStr();
		req.nonceStr = nonceStr;
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.packageValue = "Sign=WXPay";
		// 生成签名
		Map<String, String> signParams = new HashMap<String, String>();
		signParams.put("appid", req.appId);
		signParams.put("noncestr", req.nonceStr);
		signParams.put("package", req.packageValue);
		signParams.put("partnerid", req.partnerId);
		signParams.put("prepayid", req.prepayId);
		signParams.put("timestamp", req.timeStamp);
		req.sign = WxPayUtil.getSign(signParams);

		api.sendReq(req);
	}
	
}
