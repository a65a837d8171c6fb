/*
 * Screen operations the home presenter calls: a progress indicator on and off, recent courses or
 * an empty page, and a sound plus a jump for a beacon action.
 */
package com.galmetra.android.defaults.home.iview;

import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseInfo;

import java.util.List;

public interface HomeView {
    void showProgress();

    void hideProgress();

    void showData(List<ElsMobileCourseInfo> entities);

    void showEmptyDataPage();

    void jumpToActionDetailActivity(String actionTitle, String actionUrl);

    void playSuccessSound();
}
