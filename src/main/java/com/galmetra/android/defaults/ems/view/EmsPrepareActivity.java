/*
 * Exam prepare page. It finds the exam named by the "examId" extra among the current user's rows
 * in ems_exam. The page title shows the exam name, or the raw id when no row matches.
 */
package com.galmetra.android.defaults.ems.view;

import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.ems.model.domain.EmsExam;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.mdl.core.MDL;

/**
 * 考试准备页：标题为本地存储的当前用户的考试名，没有时为考试 id。
 */
public class EmsPrepareActivity extends BaseActivity {
	@Override
	public void init() {
		super.init();
		setContentView(R.layout.home_plain_activity);
		initFinishBtn(R.id.return_btn);
		String examId = getIntent().getStringExtra("examId");
		// Filtering by user_id as well as id keeps rows synced for another user from matching.
		EmsExam exam = MDL.getMDL().getEntitie("SELECT * FROM ems_exam WHERE id = ? AND user_id = ?",
				new String[]{examId, ApplicationContext.getUserId()}, EmsExam.class);
		((TextView) findViewById(R.id.home_plain_title)).setText(exam != null ? exam.getExamName() : examId);
	}
}
