// Stand-in for the maker's common library (mc): network state over ConnectivityManager.
package com.galmetra.android.mc.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galmetra.android.mc.storage.ApplicationCache;

public class NetUtils {
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationCache.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
