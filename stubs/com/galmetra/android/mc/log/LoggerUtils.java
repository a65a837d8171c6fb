// Stand-in for the maker's common library (mc): logging over android.util.Log.
package com.galmetra.android.mc.log;

import android.util.Log;

public class LoggerUtils {
    private static final String TAG = "mc";

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
