/*
 * Outcome sent back to the web page: a success flag and an error message, both write-only here.
 */
package com.galmetra.android.defaults.wxapi.domain;

/**
 * 返回给网页的支付结果
 */
public class WxPayResult {
	private boolean success;
	private String errorMsg;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
