/*
 * Callbacks that HomeModel calls on the main thread when its background tasks finish, carrying the
 * loaded courses, a failure signal or beacon activities.
 */
package com.galmetra.android.defaults.home.presenter;

import com.galmetra.android.defaults.anywhere.model.domain.BeaconActivityInfo;
import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseInfo;

import java.util.List;

public interface IHomePresenter {
    void loadDataSuccess(List<ElsMobileCourseInfo> courses);

    void loadDataFailure();

    void getBeaconActivitySuccess(List<BeaconActivityInfo> beaconActivityInfoList);
}
