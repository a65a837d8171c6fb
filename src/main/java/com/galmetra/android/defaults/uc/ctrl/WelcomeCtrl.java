/*
 * Fetches the welcome image address on a background thread and caches it in shared memory under
 * one key. A later launch can then read it synchronously, without a network call.
 */
package com.galmetra.android.defaults.uc.ctrl;

import com.galmetra.android.defaults.uc.model.service.WelcomeService;
import com.galmetra.android.mc.log.LoggerUtils;
import com.galmetra.android.mc.storage.SharedPreferenceUtils;
import com.galmetra.paas.sdk.core.ServiceManager;

/** 启动页：取回图片地址，下次启动时显示 */
public class WelcomeCtrl {
    public static final String WELCOME_IMG_URL = "welcome_img_url";

    public static void loadWelcome() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = ServiceManager.getService(WelcomeService.class).getWelcomeImageUrl();
                    // A null address is stored as an empty string, the same value readers get when
                    // nothing has been stored yet.
                    SharedPreferenceUtils.setMemory(WELCOME_IMG_URL, url == null ? "" : url);
                } catch (Exception e) {
                    LoggerUtils.error("获取启动页出错", e);
                }
            }
        }).start();
    }

    /**
     * Returns an empty string until a background fetch has stored a value.
     */
    public static String getWelcomeImageUrl() {
        return SharedPreferenceUtils.getMemory(WELCOME_IMG_URL, "", String.class);
    }
}
