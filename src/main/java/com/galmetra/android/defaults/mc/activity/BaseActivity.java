/*
 * Activity base that runs a subclass hook, init(), as the last step of onCreate, and offers
 * helpers to make a view close the screen or to start an activity by class.
 */
package com.galmetra.android.defaults.mc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** 界面基类：onCreate 调用 init() */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
    }

    /** 该控件点击后关闭界面 */
    public void initFinishBtn(int id) {
        // The id must exist in the current content view, so call this only after setContentView.
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
