// Stand-in for the WeChat pay sample's HTTP helper and the pay API it posts to (unifiedorder, orderquery):
// answered in-process from the request XML. Orders stay NOTPAY unless a test's own call (markOrderPaid) pays them.
package net.sourceforge.simcpux;

import com.galmetra.android.defaults.util.WxPayUtil;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {
	private static final Map<String, String> tradeStates = new ConcurrentHashMap<String, String>();

	/** For tests only: the order counts as paid from now on. */
	public static void markOrderPaid(String outTradeNo) {
		tradeStates.put(outTradeNo, "SUCCESS");
	}

	/** The pay API's signature with the merchant key on file (the app's placeholder key). */
	public static String signOf(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (e.getValue() != null && e.getValue().length() > 0 && !"sign".equals(e.getKey()))
				sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		sb.append("key=").append(WxPayUtil.API_KEY);
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			return String.format("%032X", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] httpPost(String url, String entity) {
		Map<String, String> req = new LinkedHashMap<String, String>();
		Map<String, String> res = new LinkedHashMap<String, String>();
		try {
			// the entity carries the UTF-8 bytes as ISO8859-1 chars, as it goes on the wire
			Matcher m = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)\\]\\]>|([^<]*))</\\1>", Pattern.DOTALL)
					.matcher(new String(entity.getBytes("ISO8859-1"), "UTF-8"));
			while (m.find()) req.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
		} catch (Exception e) {
			req.clear();
		}
		String no = req.get("out_trade_no");
		if (req.isEmpty() || !signOf(req).equals(req.get("sign"))) {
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
		if ("SUCCESS".equals(res.get("return_code"))) res.put("sign", signOf(res));
		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> e : res.entrySet())
			if (e.getValue() != null) xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
		try {
			return xml.append("</xml>").toString().getBytes("UTF-8");
		} catch (Exception e) {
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
