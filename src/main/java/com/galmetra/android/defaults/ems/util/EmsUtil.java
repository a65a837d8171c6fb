/*
 * Opens EmsPrepareActivity for an exam id, passed as the "examId" extra that the prepare page
 * reads.
 */
package com.galmetra.android.defaults.ems.util;

import android.app.Activity;
import android.content.Intent;

import com.galmetra.android.defaults.ems.view.EmsPrepareActivity;

public class EmsUtil {
	/** 打开考试准备页 */
	public void openExamPrepareById(Activity activity, String examId) {
		activity.startActivity(new Intent(activity, EmsPrepareActivity.class).putExtra("examId", examId));
	}
}
