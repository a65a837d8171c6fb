/*
 * Keeps a running count of received push messages in private shared preferences and builds a
 * notification that shows a given number.
 */
package com.galmetra.android.defaults.pm.util;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

/** 离线消息计数与带数字的通知 */
public class MessageHandleUtil {
    private static final String PUSH_COUNT = "push_count";
    private final SharedPreferences preferences;

    public MessageHandleUtil(Context context) {
        preferences = context.getSharedPreferences("push_message", Context.MODE_PRIVATE);
    }

    /** 收到一条，计数加一 */
    public void savePushCount() {
        // Read-then-write increment; commit writes synchronously, so the new count is stored when
        // this returns.
        preferences.edit().putInt(PUSH_COUNT, getPushCount() + 1).commit();
    }

    public int getPushCount() {
        return preferences.getInt(PUSH_COUNT, 0);
    }

    /** 通知带上消息数（角标） */
    @SuppressWarnings("deprecation")
    public Notification setAppBadge(Context context, int count, UMessage msg) {
        // setNumber puts the count on the notification and setAutoCancel removes it when tapped;
        // the title and text come from the message.
        return new Notification.Builder(context).setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(msg.title).setContentText(msg.text).setNumber(count).setAutoCancel(true).build();
    }
}
