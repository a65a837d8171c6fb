/*
 * Four stages in declared order; the course DAO stores them by name().
 */
package com.galmetra.android.defaults.els.model.enums;

/** 课程学习阶段 */
public enum ElsStep {
    COURSE_PRETEST, COURSE_COURSE_STUDY, COURSE_EVALUATE, COURSE_EXAM
}
