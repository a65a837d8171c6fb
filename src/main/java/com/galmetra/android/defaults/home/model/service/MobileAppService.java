/*
 * Service contract for the home screen: it supplies the cloud setting, the list of mobile apps,
 * and an unread count for each app code.
 */
package com.galmetra.android.defaults.home.model.service;

import com.galmetra.android.defaults.home.model.domain.CloudSetting;
import com.galmetra.android.defaults.home.model.domain.MobileApp;

import java.util.List;
import java.util.Map;

public interface MobileAppService {
    CloudSetting getCloudSetting();

    List<MobileApp> listMobileApps();

    /** 应用编码 -> 当前用户的未读数 */
    Map<String, Long> getAppReminders();
}
