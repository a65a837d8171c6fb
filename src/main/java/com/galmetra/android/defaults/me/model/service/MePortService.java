/*
 * Service contract that returns the logged-in user's study analysis as a list of rows.
 */
package com.galmetra.android.defaults.me.model.service;

import com.galmetra.android.defaults.me.model.domain.MeStudyAnalysis;

import java.util.List;

/** "我"的服务：登录用户的学习分析报告 */
public interface MePortService {
	List<MeStudyAnalysis> getMyStudyAnalysisReport();
}
