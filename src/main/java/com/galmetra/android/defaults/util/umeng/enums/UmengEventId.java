/*
 * Custom analytics event ids; name() gives the exact id string that is sent.
 */
package com.galmetra.android.defaults.util.umeng.enums;

/** 友盟自定义事件编号 */
public enum UmengEventId {
    login_index_loaded,
    login_end
}
