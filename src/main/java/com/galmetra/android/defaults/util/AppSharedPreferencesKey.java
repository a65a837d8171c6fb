package com.galmetra.android.defaults.util;

/**
 * 记录缓存的配置文件名和Key.
 */
public interface AppSharedPreferencesKey {

	/** 记录当前登录人信息 */
	String currentUserInfo = "current_user_info";
	/** 记录课程编辑状态缓存key */
	String topicEditState = "topic_edit_state";
	/**记录判断系统时间是否正常的时间-和云服务器**/
	String isNormalTime = "is_normal_time";
	/**记录判断上一次上拉或者下拉刷新时间-新闻列表**/
	String backNewsLastUpTime = "back_news_Last_Up_Time";
	/** 需要上传学习记录的标识key **/
	String backstageSyncStudyRecordTime = "backstage_sync_study_record_time";
	/** 首页导航栏引导页是否展示 **/
	String HOME_GUIDE_SHOW = "home_guide_show";

}
