/*
 * Device queries: whether a package is installed, and whether the screen size class is large or
 * bigger.
 */
package com.galmetra.android.defaults.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

public class AppManageUtil {
    /** 是否已安装该包名的应用 */
    public static boolean isExistApp(String packageName, Context context) {
        try {
            // Throws NameNotFoundException when the package is absent; that exception is the false
            // path.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPad(Context context) {
        // Masks out the size bits; large and xlarge both count, while normal and small do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
