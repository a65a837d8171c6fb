/*
 * Shows a remote image in an ImageView through the shared image loader, caching it in memory and
 * on disk. One drawable serves as the placeholder, the empty-URL image and the failure image; a
 * new options object is built on each call.
 */
package com.galmetra.android.defaults.mc.file;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** 网络图片加载（ImageLoader，内存与磁盘缓存） */
public class ImageCache {
    public static void loadImg(String url, ImageView view, int defaultRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes)
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(url, view, options);
    }
}
