/*
 * Stores the Application as the global context in onCreate, which runs before any activity, for
 * helpers such as ActivityUtils.
 */
package com.galmetra.android.defaults.mc.base;

import android.app.Application;

import com.galmetra.android.mc.storage.ApplicationCache;

/** 应用基类：保存全局 Context */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationCache.context = this;
    }
}
