/*
 * Thin wrapper over the analytics agent, bound to one context. It records timed module-entry
 * events that begin and end with the same app code, plain events, and a login-end event labelled
 * online or offline.
 */
package com.galmetra.android.defaults.util.umeng.util;

import android.content.Context;

import com.galmetra.android.defaults.util.umeng.enums.UmengEventId;
import com.umeng.analytics.MobclickAgent;

/** 友盟统计：模块进入的开始/结束与自定义事件 */
public class UmengUtil {
    private final Context context;

    public UmengUtil(Context context) {
        this.context = context;
    }

    public void moduleEnterBegin(String appCode) {
        MobclickAgent.onEventBegin(context, appCode);
    }

    /**
     * Must receive the same appCode given to moduleEnterBegin to close that timed event.
     */
    public void moduleEnterEnd(String appCode) {
        MobclickAgent.onEventEnd(context, appCode);
    }

    public void recordEvent(String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /** 登录结束，标签区分在线/离线 */
    public void recordLoginEnd(boolean online) {
        MobclickAgent.onEvent(context, UmengEventId.login_end.name(), online ? "online" : "offline");
    }
}
