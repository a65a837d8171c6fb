/*
 * Holds the event id strings that CkEventColectionCtrl stores on each EventCollection to tell
 * collected events apart. Each value is the lower-case form of its constant's name, with the same
 * underscores.
 */
package com.galmetra.android.defaults.ck.domain;

public class EventId {
	// 启动页消息推送入口
	public static final String ENTRANCE_PUSH = "entrance_push";
	// 首页广告入口点击
	public static final String ENTRANCE_BANNER = "entrance_banner";
	// 校内外来源
	public static final String ENTRANCE_START = "entrance_start";
	// 扫一扫入口点击
	public static final String ENTRANCE_SCAN = "entrance_scan";
	// 摇一摇入口点击
	public static final String ENTRANCE_SHAKE = "entrance_shake";
	// 模块点击
	public static final String MODULE_ENTER = "module_enter";
	// 课程搜索
	public static final String COURSE_SEARCH = "course_search";
	// 课程播放
	public static final String COURSE_PLAY = "course_play";
	// 课程详情入口
	public static final String COURSE_FROM = "course_from";
	// 我的卡包
	public static final String MY_CARDS = "my_cards";
}
