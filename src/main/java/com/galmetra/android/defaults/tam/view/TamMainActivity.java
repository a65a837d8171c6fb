/*
 * Screen with only a title and a back button: it inflates the shared plain title layout and sets
 * the activities tab label as the title.
 */
package com.galmetra.android.defaults.tam.view;

import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.mc.activity.BaseActivity;

/** 活动（只有标题与返回） */
public class TamMainActivity extends BaseActivity {
    @Override
    public void init() {
        setContentView(R.layout.plain_title_activity);
        ((TextView) findViewById(R.id.plain_title)).setText(R.string.index_tab_activities);
        initFinishBtn(R.id.plain_return_btn);
    }
}
