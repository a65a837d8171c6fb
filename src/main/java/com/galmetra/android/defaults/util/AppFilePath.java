/*
 * Resolves the image cache folder inside the app's cache directory.
 */
package com.galmetra.android.defaults.util;

import com.galmetra.android.mc.storage.ApplicationCache;

import java.io.File;

public class AppFilePath {
    /** 图片缓存目录（以 "/" 结尾，不存在时建立） */
    public static String getImageCachePath() {
        File dir = new File(ApplicationCache.context.getCacheDir(), "images");
        // The mkdirs result is ignored, so a folder that already exists simply passes through.
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
