// Stand-in for the maker's common library (mc): client kinds.
package com.galmetra.android.mc.enums;

public enum ClientType {
    ANDROID_PHONE
}
