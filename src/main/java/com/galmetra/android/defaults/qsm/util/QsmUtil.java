/*
 * Starts QsmPrepareActivity and hands over the survey id as the surveyId extra, which that screen
 * reads for its lookup.
 */
package com.galmetra.android.defaults.qsm.util;

import android.app.Activity;
import android.content.Intent;

import com.galmetra.android.defaults.qsm.view.QsmPrepareActivity;

public class QsmUtil {
	/** 打开问卷准备页 */
	public void openQsmPrepareById(Activity activity, String surveyId) {
		activity.startActivity(new Intent(activity, QsmPrepareActivity.class).putExtra("surveyId", surveyId));
	}
}
