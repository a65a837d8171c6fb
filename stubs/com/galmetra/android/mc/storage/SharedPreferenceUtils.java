// Stand-in for the maker's common library (mc): key/value memory over one real SharedPreferences file.
package com.galmetra.android.mc.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {
    public static SharedPreferences getSharePreference() {
        return ApplicationCache.context.getSharedPreferences("mc_memory", Context.MODE_PRIVATE);
    }

    public static void setMemory(String key, String value) {
        getSharePreference().edit().putString(key, value).commit();
    }

    /** The stored value, or def when nothing of that type is stored under key. */
    public static <T> T getMemory(String key, T def, Class<T> cls) {
        Object v = getSharePreference().getAll().get(key);
        return cls.isInstance(v) ? cls.cast(v) : def;
    }
}
