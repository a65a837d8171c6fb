/*
 * Connects the home screen to HomeModel. loadData shows progress and starts the course fetch, and
 * the model's callbacks update the view when results arrive. At construction the presenter
 * registers itself as the model's callback, so the model never calls the view directly. For beacon
 * results, the presenter acts on the first activity only, and only when its resource type is LINK.
 */
package com.galmetra.android.defaults.home.presenter;

import com.galmetra.android.defaults.anywhere.model.domain.BeaconActivityInfo;
import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseInfo;
import com.galmetra.android.defaults.home.iview.HomeView;
import com.galmetra.android.defaults.home.model.HomeModel;
import com.galmetra.android.defaults.util.ListUtil;

import java.util.List;

public class HomePresenter implements Presenter<HomeView>,IHomePresenter {
    private HomeView mHomeView;
    private HomeModel mHomeModel;

    public HomePresenter(HomeView view) {
        // The view is attached before the model is created, so loadData can be called right after
        // construction.
        attachView(view);
        mHomeModel = new HomeModel(this);
    }

    @Override
    public void attachView(HomeView view) {
        mHomeView = view;
    }

    @Override
    public void detachView() {
        mHomeView = null;
    }


    public void loadData() {
        // Progress is shown before the async load starts, so whichever callback fires later can
        // hide it.
        mHomeView.showProgress();
        mHomeModel.loadData();
    }

    @Override
    public void loadDataSuccess(List<ElsMobileCourseInfo> entities) {
        mHomeView.showData(entities);
        mHomeView.hideProgress();
    }

    @Override
    public void loadDataFailure() {
        mHomeView.hideProgress();
        mHomeView.showEmptyDataPage();
    }

    @Override
    public void getBeaconActivitySuccess(List<BeaconActivityInfo> beaconActivityInfoList) {
        if (ListUtil.isNotEmptyList(beaconActivityInfoList)) {
            // Only the first activity in the list is used; any others are ignored.
            BeaconActivityInfo activityInfo = beaconActivityInfoList.get(0);
            if ("LINK".equals(activityInfo.getResourceType())) {
                mHomeView.playSuccessSound();
                // The subtitle becomes the title of the detail screen. Any resource type other
                // than LINK does nothing, not even the sound.
                mHomeView.jumpToActionDetailActivity(activityInfo.getSubTitle(), activityInfo.getUrl());
            }
        }
    }

    public void getBeaconAction() {
        mHomeModel.getBeaconAction();
    }

}
