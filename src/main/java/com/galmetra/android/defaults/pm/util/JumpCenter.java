/*
 * Opens the activity screen for the activity and group ids given at construction, passing both as
 * extras.
 */
package com.galmetra.android.defaults.pm.util;

import android.content.Context;
import android.content.Intent;

import com.galmetra.android.defaults.tam.view.TamMainActivity;

/** 推送消息跳转 */
public class JumpCenter {
    private final String activityId;
    private final String groupId;
    private final Context context;

    public JumpCenter(String activityId, String groupId, Context context) {
        this.activityId = activityId;
        this.groupId = groupId;
        this.context = context;
    }

    /** 打开活动的资料 */
    public void jumptoMaterial() {
        Intent intent = new Intent(context, TamMainActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("groupId", groupId);
        // NEW_TASK is required because the stored context need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
