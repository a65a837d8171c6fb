/*
 * Sets up push messaging through the Umeng PushAgent when the application starts. onCreate gets
 * the agent, turns on its debug logging, runs the app-wide initialization, and then registers two
 * handlers. The click handler routes a tapped notification by its "messageType" extra to the
 * activities screen, a material page via JumpCenter, the launcher activity or a web view. The
 * message handler keeps the default behaviour except for offline push messages, which it counts
 * and turns into a notification that carries an app badge.
 */
package com.galmetra.android.defaults;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.galmetra.android.defaults.ck.ctrl.CkEventColectionCtrl;
import com.galmetra.android.defaults.init.ctrl.InitCenter;
import com.galmetra.android.defaults.mc.base.BaseApplication;
import com.galmetra.android.defaults.pm.util.JumpCenter;
import com.galmetra.android.defaults.pm.util.MessageHandleUtil;
import com.galmetra.android.defaults.sys.util.SysUtil;
import com.galmetra.android.defaults.tam.view.TamMainActivity;
import com.galmetra.android.defaults.tam.view.TamWebViewActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class MainApplication extends BaseApplication {
    /**
     * Keys read from the push message's extra map.
     */
    private static final String MESSAGE_TYPE = "messageType";
    private static final String MESSAGE_ACTIVITY_ID = "activityId";
    private static final String MESSAGE_GROUP_ID = "groupId";
    private static final String MESSAGE_TITLE = "title";
    private PushAgent mPushAgent;


    @Override
    public void onCreate() {
        super.onCreate();
        //开启推送日志
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(true);
        // App initialization runs before the push handlers are registered.
        init();
        pushActive();
    }

    private void pushActive() {
        UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Defaults of "" mean that a message without extras matches no type; a missing key
                // makes get return null, which the null check below catches.
                String messageType = "";

                String title = "";
                if (msg != null) {
                    if (msg.extra != null) {
                        messageType = msg.extra.get(MESSAGE_TYPE);
                        title = msg.extra.get(MESSAGE_TITLE);
                    }
                    if (messageType != null) {
                        // Types that match no branch are ignored.
                        if ("PUBLISH_ACTIVITY".equals(messageType)) {
                            // The title may be null when the extra lacks it; it is passed to the
                            // statistics call as-is.
                            new CkEventColectionCtrl().pushEntrancePushData(title);
                            Intent intent = new Intent(context, TamMainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // This is called on the Application, which is not an activity, so
                            // FLAG_ACTIVITY_NEW_TASK is set first.
                            startActivity(intent);
                        }else if ("PUBLISH_MATERIAL".equals(messageType)) {
                            new CkEventColectionCtrl().pushEntrancePushData(title);
                            // Either id may be null if the payload omits it; JumpCenter receives
                            // it as-is.
                            String activityId = msg.extra.get(MESSAGE_ACTIVITY_ID);
                            String groupid = msg.extra.get(MESSAGE_GROUP_ID);
                            JumpCenter jumpCenter = new JumpCenter(activityId, groupid, context);
                            jumpCenter.jumptoMaterial();
                        }else if ("offline_push_msg".equals(messageType)){
                            Intent intent = new Intent(context, MainActivity.class);
                            //当应用程序关掉时唤起应用程序
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            // With RESET_TASK_IF_NEEDED, an existing task is brought forward
                            // rather than a second launcher copy being stacked.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            context.startActivity(intent);
                        }else if ("custom_link".equals(messageType)){
                            new CkEventColectionCtrl().pushEntrancePushData(title);
                            String web_url = msg.extra.get("link_url_content");
                            Intent intent = new Intent();
                            // The web view reads the target from "web_url"; "enter_from" marks the
                            // source as push.
                            intent.putExtra("web_url", web_url);
                            intent.putExtra("enter_from", "push");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(context, TamWebViewActivity.class);
                            startActivity(intent);
                        }
                    }
                }

            }
        };
        mPushAgent.setNotificationClickHandler(clickHandler);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 自定义消息的回调方法
             * */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Both message callbacks only defer to the default Umeng handling.
                super.dealWithCustomMessage(context,msg);
            }
            /**
             * 通知消息的回调方法
             * */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context,msg);
            }

            /**
             * 自定义通知栏样式的回调方法
             * */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // The default notification is built first and returned unchanged unless the type
                // is offline_push_msg.
                Notification notification = super.getNotification(context, msg);
                Map<String,String> extra = msg.extra;
                if (extra != null) {
                    String messageType = extra.get(MESSAGE_TYPE);
                    if ("offline_push_msg".equals(messageType)) {
                        MessageHandleUtil messageHandleUtil = new MessageHandleUtil(context);
                        //存储消息的个数
                        messageHandleUtil.savePushCount();
                        //获取消息的个数
                        int pushCount = messageHandleUtil.getPushCount();
                        notification = messageHandleUtil.setAppBadge(context, pushCount, msg);
                    }
                }
                return notification;
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
    }

    public void init(){
        // InitCenter runs before SysUtil.setSdkConfig.
        InitCenter.initAfterStartApp(MainApplication.this);
        SysUtil.setSdkConfig();

    }
}
