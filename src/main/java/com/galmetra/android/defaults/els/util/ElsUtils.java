/*
 * Closes the course detail screen. When a sync is pending, the code first uploads the current
 * user's study record for that course.
 */
package com.galmetra.android.defaults.els.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.galmetra.android.defaults.els.ctrl.detail.ElsDetailCtrl;
import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseInfo;
import com.galmetra.android.defaults.els.model.service.ElsService;
import com.galmetra.android.defaults.els.view.detail.ElsDetailActivity;
import com.galmetra.android.mc.log.LoggerUtils;
import com.galmetra.paas.sdk.core.ServiceManager;

public class ElsUtils {

    /** 需要同步时先上传当前课程的学习记录，然后关闭课程详情 */
    public static void isSyncStudyRecord(final Activity activity) {
        // The shared static course is copied into a local so the background upload sends the
        // object that was current when the close started.
        final ElsMobileCourseInfo course = ElsDetailCtrl.courseInfo;
        // Boolean.TRUE.equals treats a null tag as "no sync", so the screen closes at once without
        // starting a task.
        if (!Boolean.TRUE.equals(ElsDetailActivity.syncCourseTag) || course == null) {
            activity.finish();
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    ServiceManager.getService(ElsService.class).saveStudyRecord(course);
                } catch (Exception e) {
                    // An upload failure is only logged; the screen still closes in onPostExecute.
                    LoggerUtils.error(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // finish runs only after the upload attempt, so the close waits for the network
                // call.
                activity.finish();
            }
        }.execute();
    }
}
