/*
 * Reads a course's chapters in show_order order and replaces them wholesale when a new list
 * arrives.
 */
package com.galmetra.android.defaults.els.model.dao;

import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseScoInfo;
import com.galmetra.android.mdl.core.MDL;

import java.util.List;

/** 课程章节 (els_mobile_course_sco_info) */
public class ElsMobileCourseScoInfoDao {

    public List<ElsMobileCourseScoInfo> getScoInfosByCourseId(String courseId) {
        String sql = "SELECT * FROM els_mobile_course_sco_info WHERE course_id = ? ORDER BY show_order";
        return MDL.getMDL().getEntities(sql, new String[] {courseId}, ElsMobileCourseScoInfo.class);
    }

    /** 以服务器的章节替换该课程的章节 */
    public void save(String courseId, List<ElsMobileCourseScoInfo> scos) {
        // Deleting first makes chapters missing from the new list disappear instead of lingering
        // beside the replacements.
        MDL.getMDL().execSql("DELETE FROM els_mobile_course_sco_info WHERE course_id = ?", new String[] {courseId});
        // Rows are written from the list alone; courseId is used only for the delete.
        MDL.getMDL().saveOrReplace(scos);
    }
}
