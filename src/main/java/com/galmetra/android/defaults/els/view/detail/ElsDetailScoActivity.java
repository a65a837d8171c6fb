/*
 * Study tab shown as a plain page: the shared els_plain layout titled with the study tab string,
 * and a back button.
 */
package com.galmetra.android.defaults.els.view.detail;

import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.mc.activity.BaseActivity;

/** 课程学习页签（最简形式：标题和返回按钮） */
public class ElsDetailScoActivity extends BaseActivity {
    @Override
    public void init() {
        setContentView(R.layout.els_plain);
        ((TextView) findViewById(R.id.els_plain_title)).setText(R.string.els_detail_tab_study);
        initFinishBtn(R.id.return_btn);
    }
}
