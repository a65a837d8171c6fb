/*
 * Tracks the course currently open in the static courseInfo, which every instance shares.
 * initCourse and initCourseInfoAndStudyRecord set it from the local database. loadCourse fetches a
 * course from ElsService when the database lacks it, saving it for later calls.
 */
package com.galmetra.android.defaults.els.ctrl.detail;

import com.galmetra.android.defaults.els.model.dao.ElsMobileCourseInfoDao;
import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseInfo;
import com.galmetra.android.defaults.els.model.service.ElsService;
import com.galmetra.paas.sdk.core.ServiceManager;

import java.util.Collections;

/** 课程详情：当前打开的课程 */
public class ElsDetailCtrl {
    public static ElsMobileCourseInfo courseInfo;

    /** 本地库中该课程的记录（没有时先存入）成为当前课程 */
    public void initCourse(ElsMobileCourseInfo course) {
        ElsMobileCourseInfoDao dao = new ElsMobileCourseInfoDao();
        ElsMobileCourseInfo stored = dao.getElsMobileCourseInfoById(course.getId());
        // A stored record wins over the passed course, so the caller's fields are used only when
        // the course is new locally.
        if (stored == null) {
            dao.save(Collections.singletonList(course));
            stored = course;
        }
        courseInfo = stored;
    }

    /** 课程及学习记录取自本地库（已下载的课程都在库中） */
    public void initCourseInfoAndStudyRecord(String courseId) {
        // Becomes null when the course is not in the local database.
        courseInfo = new ElsMobileCourseInfoDao().getElsMobileCourseInfoById(courseId);
    }

    /** 本地库中的课程，没有则从服务器取来并存下；需在后台线程调用 */
    public static ElsMobileCourseInfo loadCourse(String courseId) {
        ElsMobileCourseInfoDao dao = new ElsMobileCourseInfoDao();
        ElsMobileCourseInfo course = dao.getElsMobileCourseInfoById(courseId);
        if (course == null) {
            course = ServiceManager.getService(ElsService.class).getCourseInfo(courseId);
            dao.save(Collections.singletonList(course));
        }
        return course;
    }
}
