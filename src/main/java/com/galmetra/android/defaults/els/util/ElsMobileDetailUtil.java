/*
 * Opens the course detail screen for a course id. The course is loaded on a background thread
 * through ElsDetailCtrl.loadCourse. Back on the main thread, the code either shows a load-failure
 * message or starts ElsDetailActivity. The Intent carries the course, the caller's class name and
 * the id of the tab to select.
 */
package com.galmetra.android.defaults.els.util;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.ctrl.detail.ElsDetailCtrl;
import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseInfo;
import com.galmetra.android.defaults.els.view.detail.ElsDetailActivity;
import com.galmetra.android.defaults.mc.activity.ActivityUtils;
import com.galmetra.android.mc.log.LoggerUtils;

/** 打开课程详情 */
public class ElsMobileDetailUtil {

    /**
     * Same as the page variant, with the study tab preselected.
     */
    public static void goToCourseDetailActivity(String courseId, Activity activity) {
        goToCourseDetailActivitySpecifiedPage(courseId, activity, R.id.els_detail_tab_study);
    }

    /** 课程取自本地库，没有则从服务器取；checkedId 为要选中的页签 */
    public static void goToCourseDetailActivitySpecifiedPage(final String courseId, final Activity activity,
            final int checkedId) {
        // The AsyncTask is created and executed in one expression, so each call starts its own
        // independent load.
        new AsyncTask<Void, Void, ElsMobileCourseInfo>() {
            @Override
            protected ElsMobileCourseInfo doInBackground(Void... params) {
                try {
                    // Any exception here, including one from the server fallback inside
                    // loadCourse, is logged and turned into null. This makes onPostExecute show
                    // the failure message instead of letting the background thread fail.
                    return ElsDetailCtrl.loadCourse(courseId);
                } catch (Exception e) {
                    LoggerUtils.error(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ElsMobileCourseInfo course) {
                // A null course means the load failed, so no detail screen is opened.
                if (course == null) {
                    ActivityUtils.showShortMessage(R.string.els_course_load_failed);
                    return;
                }
                Intent intent = new Intent(activity, ElsDetailActivity.class);
                // The whole course object travels as an Intent extra, so its type must be storable
                // in an Intent (Serializable or Parcelable).
                intent.putExtra("ElsMobileCourseInfo", course);
                // 来源：包名之后的类名，如 home.view.HomeActivity
                intent.putExtra("enter_from", activity.getClass().getName().replace("com.galmetra.android.defaults.", ""));
                intent.putExtra("checkedId", checkedId);
                activity.startActivity(intent);
            }
        }.execute();
    }
}
