/*
 * Uses the plain layout; the lookup runs synchronously inside init on the UI thread and sees only
 * what the last sync stored.
 */
package com.galmetra.android.defaults.qsm.view;

import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.defaults.qsm.model.domain.QsmSurvey;
import com.galmetra.android.mdl.core.MDL;

/**
 * 问卷准备页：标题为本地存储的当前用户的问卷名，没有时为问卷 id。
 */
public class QsmPrepareActivity extends BaseActivity {
	@Override
	public void init() {
		super.init();
		setContentView(R.layout.home_plain_activity);
		initFinishBtn(R.id.return_btn);
		String surveyId = getIntent().getStringExtra("surveyId");
		// The user id filter means a survey stored for another login is not found, so the raw id
		// is shown instead.
		QsmSurvey survey = MDL.getMDL().getEntitie("SELECT * FROM qsm_survey WHERE id = ? AND user_id = ?",
				new String[]{surveyId, ApplicationContext.getUserId()}, QsmSurvey.class);
		((TextView) findViewById(R.id.home_plain_title)).setText(survey != null ? survey.getSurveyName() : surveyId);
	}
}
