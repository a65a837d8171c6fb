/*
 * TabActivity base with the same init() hook, called after the framework's onCreate so tabs can be
 * built there.
 */
package com.galmetra.android.defaults.mc.activity;

import android.app.TabActivity;
import android.os.Bundle;

/** Tab 界面基类：onCreate 调用 init() */
public class BaseTabActivity extends TabActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
    }
}
