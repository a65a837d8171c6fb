/*
 * Declares the course calls that the course screens and the study-record upload go through.
 * Callers obtain an implementation from ServiceManager.getService, as ElsUtils does for
 * saveStudyRecord.
 */
package com.galmetra.android.defaults.els.model.service;

import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseInfo;
import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseScoInfo;

import java.util.List;

/** 课程服务（开放平台） */
public interface ElsService {
    /** 当前用户最近学习的课程，最新的在前，至多 n 门 */
    List<ElsMobileCourseInfo> getLastStudyCourses(int n);

    /** 当前用户的全部课程（含学习记录） */
    List<ElsMobileCourseInfo> listMyCourses();

    /** 一门课程（含当前用户的学习记录） */
    ElsMobileCourseInfo getCourseInfo(String courseId);

    /**
     * Takes the same course id as getCourseInfo and returns that course's ElsMobileCourseScoInfo
     * entries.
     */
    List<ElsMobileCourseScoInfo> listCourseScos(String courseId);

    /** 上传当前用户该课程的学习记录（当前阶段、完成率、最后学习时间） */
    void saveStudyRecord(ElsMobileCourseInfo course);
}
