/*
 * Holds the two string constants that name where a shake was started.
 */
package com.galmetra.android.defaults.ck.domain;

public class ShakeEnterFrom {
	/** 主页的摇一摇 */
	public static final String HOME_SHAKE = "HOME_SHAKE";
	/** 摇一摇的摇一摇 */
	public static final String SHAKE_SHAKE = "SHAKE_SHAKE";
}
