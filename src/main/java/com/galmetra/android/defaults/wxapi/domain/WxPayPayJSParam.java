/*
 * Read-only holder for the prepay id and trade number sent by the web page.
 */
package com.galmetra.android.defaults.wxapi.domain;

/**
 * 网页传入的支付参数
 */
public class WxPayPayJSParam {
	private String prepayid;
	private String outTradeNoStr;

	public String getPrepayid() {
		return prepayid;
	}

	public String getOutTradeNoStr() {
		return outTradeNoStr;
	}
}
