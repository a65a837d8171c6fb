// Stand-in for the WeChat pay sample's HTTP helper and the pay API it posts to (unifiedorder, orderquery):
// answered in-process from the request XML. Orders stay NOTPAY unless a test's own call (markOrderPaid) pays them.
package net.sourceforge.simcpux;

import com.galmetra.android.defaults.util.WxPayUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Util {
	private static final Map<String, String> tradeStates = new ConcurrentHashMap<String, String>();

	/** For tests only: the order counts as paid from now on. */
	public static void markOrderPaid(String outTradeNo) {
		tradeStates.put(outTradeNo, "SUCCESS");
	}

	public static byte[] httpPost(String url, String entity) {
		Map<String, String> req;
		try {
			// the entity carries the UTF-8 bytes as ISO8859-1 chars, as it goes on the wire
			req = WxPayUtil.decodeXml(new String(entity.getBytes("ISO8859-1"), "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		if (req == null) req = new HashMap<String, String>();
		Map<String, String> res = new LinkedHashMap<String, String>();
		String no = req.get("out_trade_no");
		if (req.isEmpty() || !WxPayUtil.getSign(req).equals(req.get("sign"))) {
			fail(res, "签名错误");
		} else if (url.endsWith("/pay/unifiedorder")) {
			if (empty(no) || empty(req.get("body")) || empty(req.get("total_fee"))) {
				fail(res, "缺少参数");
			} else {
				ok(res, req);
				res.put("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
				res.put("trade_type", req.get("trade_type"));
				if (!tradeStates.containsKey(no)) tradeStates.put(no, "NOTPAY");
			}
		} else if (url.endsWith("/pay/orderquery")) {
			ok(res, req);
			if (empty(no) || !tradeStates.containsKey(no)) {
				res.put("result_code", "FAIL");
				res.put("err_code", "ORDERNOTEXIST");
				res.put("err_code_des", "此交易订单号不存在");
			} else {
				res.put("out_trade_no", no);
				res.put("trade_state", tradeStates.get(no));
			}
		} else {
			fail(res, "unknown API " + url);
		}
		if ("SUCCESS".equals(res.get("return_code"))) res.put("sign", WxPayUtil.getSign(res));
		try {
			return WxPayUtil.toXml(res).getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	private static void fail(Map<String, String> res, String msg) {
		res.put("return_code", "FAIL");
		res.put("return_msg", msg);
	}

	private static void ok(Map<String, String> res, Map<String, String> req) {
		res.put("return_code", "SUCCESS");
		res.put("return_msg", "OK");
		res.put("appid", req.get("appid"));
		res.put("mch_id", req.get("mch_id"));
		res.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
		res.put("result_code", "SUCCESS");
	}
}
