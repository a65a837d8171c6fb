// Stand-in for the maker's common library (mc): resources of the application context.
package com.galmetra.android.mc.util;

import com.galmetra.android.mc.storage.ApplicationCache;

public class ResourcesUtils {
    public static String getString(int id, Object... args) {
        // no args: the raw text (it may hold format marks that the caller fills in)
        return args.length == 0 ? ApplicationCache.context.getString(id) : ApplicationCache.context.getString(id, args);
    }

    public static int getColor(int id) {
        return ApplicationCache.context.getResources().getColor(id);
    }
}
