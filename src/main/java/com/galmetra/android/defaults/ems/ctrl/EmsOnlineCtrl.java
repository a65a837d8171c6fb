/*
 * Replaces the current user's locally stored exams with the exam list from the server.
 */
package com.galmetra.android.defaults.ems.ctrl;

import com.galmetra.android.defaults.ems.model.domain.EmsExam;
import com.galmetra.android.defaults.ems.model.service.EmsExamService;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.mdl.core.MDL;
import com.galmetra.paas.sdk.core.ServiceManager;

import java.util.List;

/** 考试的在线同步 */
public class EmsOnlineCtrl {
	/** 用服务器上的考试替换本地存的当前用户的考试；失败时抛出异常 */
	public void syncExams() {
		// The server is asked first, so a network failure throws before the delete and the old
		// local rows stay.
		List<EmsExam> exams = ServiceManager.getService(EmsExamService.class).listMyExams();
		// Deleting this user's rows first removes exams the server no longer returns;
		// saveOrReplace then writes the fresh list.
		MDL.getMDL().execSql("DELETE FROM ems_exam WHERE user_id = ?", new String[]{ApplicationContext.getUserId()});
		MDL.getMDL().saveOrReplace(exams);
	}
}
