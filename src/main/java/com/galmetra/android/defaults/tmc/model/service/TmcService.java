/*
 * Service contract that lists today's study tasks for the signed-in user.
 */
package com.galmetra.android.defaults.tmc.model.service;

import com.galmetra.android.defaults.tmc.model.domain.StudyTask;

import java.util.List;

public interface TmcService {
	/** 当前登录人今天的学习任务 */
	List<StudyTask> listTodayTasks();
}
