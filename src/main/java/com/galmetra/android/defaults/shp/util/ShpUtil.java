/*
 * Validates business-card fields with precompiled regular expressions; each check returns false
 * for null instead of throwing.
 */
package com.galmetra.android.defaults.shp.util;

import java.util.regex.Pattern;

/** 名片字段校验 */
public class ShpUtil {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/**
	 * Eleven digits: a 1, then 3 to 9, then nine more digits.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean checkEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	public static boolean isMobileNubmer(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
