/*
 * Exposes a static flag that starts at 0; nothing here changes it.
 */
package com.galmetra.android.defaults.els.ctrl.index;

/** 我的课程：课程状态标志（0 = 学习中，返回课程详情时需同步学习记录） */
public class MyCoursesAdapter {
    private static int courseStateFlag = 0;

    public static int getCourseStateFlag() {
        return courseStateFlag;
    }
}
