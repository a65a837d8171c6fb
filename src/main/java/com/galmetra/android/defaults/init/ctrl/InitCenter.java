/*
 * Startup hooks that hold no state: one sets up the shared image loader with default settings for
 * the application, the other records a start event tagged as the welcome-page entrance. The image
 * loader must be set up before ImageCache displays any image.
 */
package com.galmetra.android.defaults.init.ctrl;

import android.app.Activity;
import android.app.Application;

import com.galmetra.android.defaults.ck.ctrl.CkEventColectionCtrl;
import com.galmetra.android.defaults.ck.domain.EntranceType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** 启动时的初始化 */
public class InitCenter {
    public static void initAfterStartApp(Application app) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
    }

    /** 记录启动入口 */
    public static void initAfterStartIndexActivity(Activity activity) {
        new CkEventColectionCtrl().pushEntranceStartData(EntranceType.WELCOME_PAGE);
    }
}
