/*
 * Shows the plain-title layout titled with the communication tab string, with its return button
 * wired through initFinishBtn and no other content.
 */
package com.galmetra.android.defaults.eim.view;

import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.mc.activity.BaseActivity;

/** 沟通（只有标题与返回） */
public class EimMainActivity extends BaseActivity {
    @Override
    public void init() {
        setContentView(R.layout.plain_title_activity);
        ((TextView) findViewById(R.id.plain_title)).setText(R.string.index_tab_eim);
        initFinishBtn(R.id.plain_return_btn);
    }
}
