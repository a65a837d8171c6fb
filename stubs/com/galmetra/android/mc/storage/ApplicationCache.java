// Stand-in for the maker's common library (mc): the application context, set by BaseApplication.
package com.galmetra.android.mc.storage;

import android.content.Context;

public class ApplicationCache {
    public static Context context;
}
