// Stand-in for Umeng analytics: logs each call.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Each call only writes a line to the Android log; Umeng's real agent records pages, sessions and
 * events and reports them for analytics.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String page) {
        Log.i(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "onPageEnd " + page);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }

    public static void onEventBegin(Context context, String eventId) {
        Log.i(TAG, "onEventBegin " + eventId);
    }

    public static void onEventEnd(Context context, String eventId) {
        Log.i(TAG, "onEventEnd " + eventId);
    }
}
