/*
 * Holds string constants that name where a course was opened from: all courses, a topic, search,
 * my courses, downloaded courses and the home page. Every value is upper case except
 * ELS_SUBJECT_MANAGE, which is lower case.
 */
package com.galmetra.android.defaults.ck.domain;

public class CourseEnterFrom {
	/** ELS所有课程的方式 */
	public static final String ALL_COURSE = "ALL_COURSE";
	/** ELS的专题 */
	public static final String COURSE_CATEGORY = "COURSE_CATEGORY";
	/** ELS的搜索课程 */
	public static final String SEARCH_COURSE = "SEARCH_COURSE";
	/** ELS的我的课程 */
	public static final String MY_COURSE = "MY_COURSE";
	/** ELS的本地课程 */
	public static final String DOWNLOADED_COURSE = "DOWNLOADED_COURSE";
	/** 首页的我的课程 */
	public static final String HOME_MY_COURSE = "HOME_MY_COURSE";
	/** ELS课程学习中心---学习统计---课程 */
	public static final String ELS_SUBJECT_MANAGE = "els_subject_manage";
}
