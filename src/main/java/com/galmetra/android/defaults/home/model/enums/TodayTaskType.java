/*
 * Task types matched by name against StudyTask type strings; label is the text shown in the list
 * row.
 */
package com.galmetra.android.defaults.home.model.enums;

/**
 * 今日任务类型，label 为列表中显示的类型名
 */
public enum TodayTaskType {
	MICRO("微课程"), EXAM("考试"), QUES("问卷调查"), MOOC("慕课"), RACE("竞答");

	public final String label;

	TodayTaskType(String label) {
		this.label = label;
	}
}
