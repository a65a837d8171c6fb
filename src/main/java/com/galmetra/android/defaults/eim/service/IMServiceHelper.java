/*
 * Registers one local receiver for the given actions and forwards each matching broadcast to a
 * listener. connect builds the filter, registers the receiver with LocalBroadcastManager, then
 * calls onIMServiceConnected; disconnect unregisters it.
 */
package com.galmetra.android.defaults.eim.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.List;

/** 把本地广播（按 action）转给监听者 */
public class IMServiceHelper {
    /**
     * Null when not connected; disconnect resets it, so a second disconnect does nothing.
     */
    private BroadcastReceiver receiver;

    public interface OnIMServiceListner {
        void onAction(String action, Intent intent, BroadcastReceiver br);

        void onIMServiceConnected();
    }

    /** priority 为广播接收优先级 */
    public void connect(Context context, List<String> actions, int priority, final OnIMServiceListner listener) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        filter.setPriority(priority);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Hands the listener the receiver object as well as the intent.
                listener.onAction(intent.getAction(), intent, this);
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        // Called on the caller's thread right after registration, not in response to any
        // broadcast.
        listener.onIMServiceConnected();
    }

    public void disconnect(Context context) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
