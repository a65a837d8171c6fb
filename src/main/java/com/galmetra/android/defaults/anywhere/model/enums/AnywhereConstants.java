/*
 * Intent extra keys passed from the shake screen to the action detail screen.
 */
package com.galmetra.android.defaults.anywhere.model.enums;

public class AnywhereConstants {

	/*是否自动搜索*/
	public static final String AUTO_SEARCH = "AUTO_SEARCH";
	/*走近平台跳转链接*/
	public static final String ACTION_URL = "ACTION_URL";
	/*活动标题*/
	public static final String ACTION_TITLE = "ACTION_TITLE";
	
}
