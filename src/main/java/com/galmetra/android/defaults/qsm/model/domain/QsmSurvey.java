/*
 * Row type for a stored survey; userId scopes each row to one user, and both QsmOnlineCtrl and
 * QsmPrepareActivity filter on it.
 */
package com.galmetra.android.defaults.qsm.model.domain;

/** 用户的问卷（表 qsm_survey） */
public class QsmSurvey {
	private String id;
	private String surveyName;
	private String userId;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getSurveyName() { return surveyName; }
	public void setSurveyName(String surveyName) { this.surveyName = surveyName; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
}
