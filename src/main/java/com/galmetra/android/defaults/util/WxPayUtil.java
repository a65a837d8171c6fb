/*
 * Helpers for the WeChat Pay protocol: random nonce strings, MD5 signatures that end with the
 * merchant key, and flat XML encoding and decoding of key-value maps. getSign skips any existing
 * sign entry, so a map that already carries its signature, such as a decoded reply, can be signed
 * again and the two values compared.
 */
package com.galmetra.android.defaults.util;

import com.galmetra.android.mc.log.LoggerUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 微信支付工具: 随机串、签名、XML 编解码
 */
public class WxPayUtil {

	/** 商户 API 密钥(占位设置, 同 app id) */
	public static final String API_KEY = "YOUR_WX_API_KEY";

	/**
	 * One generator is shared by every nonce.
	 */
	private static final SecureRandom random = new SecureRandom();

	public static String genNonceStr() {
		// Prints 128 random bits in hex, at most 32 characters. Leading zeros are dropped, so
		// shorter strings can occur.
		return new BigInteger(128, random).toString(16);
	}

	/** 签名: 非空参数按键名排序, k=v 以 & 连接, 末尾加 key, MD5 转大写 */
	public static String getSign(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts the keys in String natural order; a null key makes this copy throw.
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			// Example: {b=2, a=1, c=""} gives "a=1&b=2&" before the key is appended. Empty and
			// null values are skipped, and so is the sign entry.
			if (e.getValue() != null && e.getValue().length() > 0 && !"sign".equals(e.getKey())) {
				sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		sb.append("key=").append(API_KEY);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			// %032X pads the digest to 32 uppercase hex digits, keeping the leading zeros that
			// BigInteger would drop.
			return String.format("%032X", new BigInteger(1, digest));
		} catch (Exception e) {
			// Java requires MD5 and UTF-8 on every platform, so this line is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	public static String toXml(Map<String, String> params) {
		StringBuilder sb = new StringBuilder("<xml>");
		// Elements follow the map's own iteration order. Null values are skipped, while empty ones
		// are still written.
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() != null) {
				// Each value is wrapped in CDATA, so characters such as < and & need no escaping.
				sb.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue())
						.append("]]></").append(e.getKey()).append('>');
			}
		}
		return sb.append("</xml>").toString();
	}

	/** 解析应答 XML, 格式不对时返回 null */
	public static Map<String, String> decodeXml(String content) {
		try {
			Map<String, String> xml = null;
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// Only tags after a root named xml are collected. Tags before it are ignored, and
				// a document without it returns null.
				if (event == XmlPullParser.START_TAG && "xml".equals(parser.getName())) {
					xml = new HashMap<String, String>();
				} else if (event == XmlPullParser.START_TAG && xml != null) {
					// nextText reads a text-only element, so a nested child makes it throw and the
					// method returns null; a repeated tag overwrites the earlier value.
					xml.put(parser.getName(), parser.nextText());
				}
				event = parser.next();
			}
			return xml;
		} catch (Exception e) {
			LoggerUtils.error(e);
			return null;
		}
	}
}
