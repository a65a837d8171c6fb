/*
 * Holds the two string values that say which courses a course search covers.
 */
package com.galmetra.android.defaults.ck.domain;

public class CourseSearchMode {
	/** 首页，搜索我的课程 */
	public static final String MY = "MY";
	/** 我的课程，搜索其他课程 */
	public static final String OTHER = "OTHER";
}
