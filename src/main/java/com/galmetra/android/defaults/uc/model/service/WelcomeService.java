/*
 * Service contract that returns the welcome image address for the user's company.
 */
package com.galmetra.android.defaults.uc.model.service;

public interface WelcomeService {
    /** 当前用户公司的启动页图片地址 */
    String getWelcomeImageUrl();
}
