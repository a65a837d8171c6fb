/*
 * Read-only unified-order input from the web page. Field names keep an underscore spelling and are
 * reached only through getters.
 */
package com.galmetra.android.defaults.wxapi.domain;

/**
 * 网页传入的统一下单参数
 */
public class WxPayReqData {
	private String attach;
	private String body;
	private String detail;
	private String notify_url;
	private String out_trade_no;
	private String spbill_create_ip;
	/**
	 * The amount is an int, so it is 0 when never filled.
	 */
	private int total_fee;

	public String getAttach() {
		return attach;
	}

	public String getBody() {
		return body;
	}

	public String getDetail() {
		return detail;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getSpbill_create_ip() {
		return spbill_create_ip;
	}

	public int getTotal_fee() {
		return total_fee;
	}
}
