/*
 * Toast helpers that use the application context stored by BaseApplication, so they work without
 * an Activity but need that field set first.
 */
package com.galmetra.android.defaults.mc.activity;

import android.widget.Toast;

import com.galmetra.android.mc.storage.ApplicationCache;

public class ActivityUtils {
    public static void showShortMessage(String msg) {
        Toast.makeText(ApplicationCache.context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortMessage(int resId) {
        showShortMessage(ApplicationCache.context.getString(resId));
    }
}
