/*
 * Read-only task record that exposes getters only; nothing in the class assigns its fields, so
 * every value must arrive already filled from outside.
 */
package com.galmetra.android.defaults.tmc.model.domain;

/**
 * 今日任务：类型（TodayTaskType 的名字）、标题及所指的课程/考试/问卷 id
 */
public class StudyTask {
	private String type;
	private String title;
	private String courseId;
	private String examId;
	private String surveyId;

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getExamId() {
		return examId;
	}

	public String getSurveyId() {
		return surveyId;
	}
}
