/*
 * Stateless controller whose one sync step fetches, deletes, then saves, in that order.
 */
package com.galmetra.android.defaults.qsm.ctrl;

import com.galmetra.android.defaults.qsm.model.domain.QsmSurvey;
import com.galmetra.android.defaults.qsm.model.service.QsmSurveyService;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.mdl.core.MDL;
import com.galmetra.paas.sdk.core.ServiceManager;

import java.util.List;

/** 问卷的在线同步 */
public class QsmOnlineCtrl {
	/** 用服务器上的问卷替换本地存的当前用户的问卷；失败时抛出异常 */
	public void syncQsmSurveys() {
		// The fetch runs first, so if it throws, the stored rows are left untouched.
		List<QsmSurvey> surveys = ServiceManager.getService(QsmSurveyService.class).listMySurveys();
		// Deletion is limited to rows for the current user id, so other users' surveys stay.
		MDL.getMDL().execSql("DELETE FROM qsm_survey WHERE user_id = ?", new String[]{ApplicationContext.getUserId()});
		MDL.getMDL().saveOrReplace(surveys);
	}
}
