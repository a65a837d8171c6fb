/*
 * Bean for one ems_exam row. userId ties each row to its user, and the sync and prepare pages
 * filter by the current user.
 */
package com.galmetra.android.defaults.ems.model.domain;

/** 用户的考试（表 ems_exam） */
public class EmsExam {
	private String id;
	private String examName;
	private String userId;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getExamName() { return examName; }
	public void setExamName(String examName) { this.examName = examName; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
}
