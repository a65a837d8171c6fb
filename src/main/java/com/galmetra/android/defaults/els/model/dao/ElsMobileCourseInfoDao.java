/*
 * Reads and writes els_mobile_course_info for the current user. Each lookup and update filters on
 * ApplicationContext.getUserId(), so it sees only rows whose user_id matches the signed-in user.
 * save stamps that id on the courses before writing them.
 */
package com.galmetra.android.defaults.els.model.dao;

import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseInfo;
import com.galmetra.android.defaults.els.model.enums.ElsStep;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.mdl.core.MDL;

import java.util.Date;
import java.util.List;

/** 当前用户的课程 (els_mobile_course_info) */
public class ElsMobileCourseInfoDao {

    public ElsMobileCourseInfo getElsMobileCourseInfoById(String courseId) {
        String sql = "SELECT * FROM els_mobile_course_info WHERE id = ? AND user_id = ?";
        return MDL.getMDL().getEntitie(sql, new String[] {courseId, ApplicationContext.getUserId()},
                ElsMobileCourseInfo.class);
    }

    /** 保存课程（归当前用户） */
    public void save(List<ElsMobileCourseInfo> courses) {
        for (ElsMobileCourseInfo c : courses) {
            // Mutates the passed objects, which callers such as ElsDetailCtrl keep using
            // afterwards with the user id set.
            c.setUserId(ApplicationContext.getUserId());
        }
        MDL.getMDL().saveOrReplace(courses);
    }

    public void updateLastModifyTime(String courseId) {
        String sql = "UPDATE els_mobile_course_info SET last_modify_time = ? WHERE id = ? AND user_id = ?";
        // Stores milliseconds since the epoch as a decimal string.
        MDL.getMDL().execSql(sql, new String[] {String.valueOf(new Date().getTime()), courseId,
                ApplicationContext.getUserId()});
    }

    /** 当前阶段改为课程评估 */
    public void updateCurrentStep(String courseId) {
        String sql = "UPDATE els_mobile_course_info SET current_step = ? WHERE id = ? AND user_id = ?";
        // Always writes the name string "COURSE_EVALUATE", whatever the course's current step was.
        MDL.getMDL().execSql(sql, new String[] {ElsStep.COURSE_EVALUATE.name(), courseId,
                ApplicationContext.getUserId()});
    }
}
