package com.galmetra.android.defaults.ems.model.service;

import com.galmetra.android.defaults.ems.model.domain.EmsExam;

import java.util.List;

/** 考试服务 */
public interface EmsExamService {
	/** 登录用户的考试 */
	List<EmsExam> listMyExams();
}
