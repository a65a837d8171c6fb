/*
 * Opens a course's detail screen by passing the course id and the calling activity to the detail
 * utility.
 */
package com.galmetra.android.defaults.tmc.util;

import android.app.Activity;

import com.galmetra.android.defaults.els.util.ElsMobileDetailUtil;

public class TmcGetCourseInfoUtil {
	/** 打开课程详情 */
	public static void getCourseInfo(Activity activity, String courseId) {
		ElsMobileDetailUtil.goToCourseDetailActivity(courseId, activity);
	}
}
