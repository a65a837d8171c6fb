/*
 * Four download states, declared as waiting, downloading, paused, then done.
 */
package com.galmetra.android.defaults.els.model.enums;

/** 章节下载状态 */
public enum DownloadState {
    WAITING, DOWNLOADING, PAUSE, DONE
}
