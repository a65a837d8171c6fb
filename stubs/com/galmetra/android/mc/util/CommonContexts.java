// Stand-in for the maker's common library (mc): the static user context that ApplicationContext extends.
package com.galmetra.android.mc.util;

import com.galmetra.android.mc.storage.ApplicationCache;

public class CommonContexts {
    public static String encode = "UTF-8";

    protected static String corpCode;
    protected static String loginName;
    protected static String userId;
    protected static String userName;
    protected static String password;

    public static void setCorpCode(String v) { corpCode = v; }

    public static void setLoginName(String v) { loginName = v; }

    public static void setUserId(String v) { userId = v; }

    public static void setUserName(String v) { userName = v; }

    public static void setPassword(String v) { password = v; }

    public static int getScreenWidth() {
        return ApplicationCache.context.getResources().getDisplayMetrics().widthPixels;
    }
}
