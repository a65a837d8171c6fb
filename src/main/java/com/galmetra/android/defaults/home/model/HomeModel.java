/*
 * Fetches the user's most recent courses and a beacon activity list on background threads, then
 * reports each outcome to the presenter it was built with. Each public method starts a new
 * AsyncTask, because an AsyncTask instance can run only once. The remote call runs in
 * doInBackground, and the presenter callback runs in onPostExecute on the main thread. Any
 * exception is printed and becomes a null result, so the presenter sees a failed call and an empty
 * reply the same way.
 */
package com.galmetra.android.defaults.home.model;

import android.os.AsyncTask;

import com.galmetra.android.defaults.anywhere.model.domain.BeaconActivityInfo;
import com.galmetra.android.defaults.anywhere.model.service.AnywhereService;
import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseInfo;
import com.galmetra.android.defaults.els.model.service.ElsService;
import com.galmetra.android.defaults.home.presenter.IHomePresenter;
import com.galmetra.android.defaults.home.view.HomeActivity;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.paas.sdk.core.ServiceManager;

import java.util.List;

public class HomeModel {
    private IHomePresenter mIHomePresenter;

    public HomeModel(IHomePresenter presenter) {
        mIHomePresenter = presenter;
    }

    public void loadData() {
        new GetLastStudyCoursesTask().execute();
    }

    public void getBeaconAction() {
        new GetBeaconActionTask().execute();
    }

    private class GetLastStudyCoursesTask extends AsyncTask<Void, Void, List<ElsMobileCourseInfo>> {

        @Override
        protected List<ElsMobileCourseInfo> doInBackground(Void... params) {
            List<ElsMobileCourseInfo> result = null;

            try {
                // HomeActivity.COURSE_SHOW_MAX_NUM caps the number of courses requested; an
                // exception here leaves result null.
                result = ServiceManager.getService(ElsService.class).getLastStudyCourses(HomeActivity.COURSE_SHOW_MAX_NUM);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void onPostExecute(List<ElsMobileCourseInfo> result) {
            super.onPostExecute(result);
            // A null result from a failed call and an empty list both count as failure, so
            // loadDataSuccess only ever receives a non-empty course list.
            if (result != null && result.size() > 0) {
                mIHomePresenter.loadDataSuccess(result);
            } else {
                mIHomePresenter.loadDataFailure();
            }

        }
    }

    private class GetBeaconActionTask extends AsyncTask<Void, Void, List<BeaconActivityInfo>> {
        @Override
        protected List<BeaconActivityInfo> doInBackground(Void... params) {
            List<BeaconActivityInfo> result = null;

            try {
                AnywhereService aService = ServiceManager.getService(AnywhereService.class);
                // Asks for activities of the current user that match the SHAKE_SHAKE condition,
                // passing null as the third argument.
                result = aService.listActivityInfoByCondition(ApplicationContext.getUserId(),
                        "SHAKE_SHAKE", null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(List<BeaconActivityInfo> result) {
            super.onPostExecute(result);
            if (result != null && result.size() > 0) {
                mIHomePresenter.getBeaconActivitySuccess(result);
            } else {
                // An empty or failed beacon lookup goes through loadDataFailure, the same callback
                // the course load uses, so the presenter hides progress and shows the empty page.
                mIHomePresenter.loadDataFailure();
            }
        }
    }
}
