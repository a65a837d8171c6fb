/*
 * Plain Activity base that calls the overridable init() hook once onCreate has run the framework
 * setup.
 */
package com.galmetra.android.defaults.mc.activity;

import android.app.Activity;
import android.os.Bundle;

/** Fragment 界面基类：onCreate 调用 init() */
public class BaseFragmentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
    }
}
