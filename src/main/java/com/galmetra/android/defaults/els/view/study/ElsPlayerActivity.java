/*
 * Player screen shown as a plain page: the els_plain layout with the player title and a back
 * button.
 */
package com.galmetra.android.defaults.els.view.study;

import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.mc.activity.BaseActivity;

/** 课程播放（最简形式：标题和返回按钮） */
public class ElsPlayerActivity extends BaseActivity {
    @Override
    public void init() {
        setContentView(R.layout.els_plain);
        ((TextView) findViewById(R.id.els_plain_title)).setText(R.string.els_player_title);
        initFinishBtn(R.id.return_btn);
    }
}
