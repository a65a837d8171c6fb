/*
 * Downloads the user's course list and saves it, then for each course fetches its chapters and
 * replaces the stored ones.
 */
package com.galmetra.android.defaults.els.ctrl.elsmobile;

import com.galmetra.android.defaults.els.model.dao.ElsMobileCourseInfoDao;
import com.galmetra.android.defaults.els.model.dao.ElsMobileCourseScoInfoDao;
import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseInfo;
import com.galmetra.android.defaults.els.model.service.ElsService;
import com.galmetra.paas.sdk.core.ServiceManager;

import java.util.List;

/** 课程同步：当前用户的课程（含章节、学习阶段）从服务器存入本地库 */
public class ElsMobileCourseSyncCtrl {

    /** 后台线程调用；出错时抛出 */
    public void syncAllCourseInfoAndStudyRecord() {
        ElsService service = ServiceManager.getService(ElsService.class);
        List<ElsMobileCourseInfo> courses = service.listMyCourses();
        // Courses are saved before any chapter request, so a failure midway leaves the courses
        // stored and only some courses' chapters refreshed.
        new ElsMobileCourseInfoDao().save(courses);
        ElsMobileCourseScoInfoDao scoDao = new ElsMobileCourseScoInfoDao();
        for (ElsMobileCourseInfo course : courses) {
            // One request per course, so 10 courses mean 11 service calls.
            scoDao.save(course.getId(), service.listCourseScos(course.getId()));
        }
    }
}
