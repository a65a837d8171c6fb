/*
 * Serializable holder of three study figures nested in ShpUser. The fields are primitive doubles,
 * so an unset figure reads as 0.0, never null, and ShpMyCardUtil maps a card's missing values to
 * 0.
 */
package com.galmetra.android.defaults.shp.model.domain;

import java.io.Serializable;

/** 用户学习统计：积分、学分、学时 */
public class ShpUserStatistics implements Serializable {
	private static final long serialVersionUID = 1L;
	private double credit;
	private double studyScore;
	private double learnTime;

	public double getCredit() { return credit; }
	public void setCredit(double credit) { this.credit = credit; }
	public double getStudyScore() { return studyScore; }
	public void setStudyScore(double studyScore) { this.studyScore = studyScore; }
	public double getLearnTime() { return learnTime; }
	public void setLearnTime(double learnTime) { this.learnTime = learnTime; }
}
