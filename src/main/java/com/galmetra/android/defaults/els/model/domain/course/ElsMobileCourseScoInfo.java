/*
 * Read-only chapter bean; showOrder has no getter, and the DAO sorts by the show_order column.
 */
package com.galmetra.android.defaults.els.model.domain.course;

/** 课程章节 (table els_mobile_course_sco_info) */
public class ElsMobileCourseScoInfo {
    private String id;
    private String courseId;
    private String scoName;
    private Integer showOrder;

    public String getId() { return id; }
    public String getCourseId() { return courseId; }
    public String getScoName() { return scoName; }
}
