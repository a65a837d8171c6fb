/*
 * Holds string constants that name the app's entry points: welcome page, home banner, scan, push
 * reminder and shake.
 */
package com.galmetra.android.defaults.ck.domain;

public class EntranceType {
	/** 启动页 */
	public static final String WELCOME_PAGE = "WELCOME_PAGE";
	/** 首页推送信息栏广告位 */
	public static final String BANNER_BAR = "BANNER_BAR";
	/** tms的扫一扫 */
	public static final String SCAN = "SCAN";
	/** tms销号签到提醒 */
	public static final String PUSH = "PUSH";
	/** 首页的摇一摇 */
	public static final String SHAKE = "SHAKE";
}
