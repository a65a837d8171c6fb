package com.galmetra.android.defaults.qsm.model.service;

import com.galmetra.android.defaults.qsm.model.domain.QsmSurvey;

import java.util.List;

/** 问卷服务 */
public interface QsmSurveyService {
	/** 登录用户的问卷 */
	List<QsmSurvey> listMySurveys();
}
