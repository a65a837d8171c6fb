/*
 * Minimal training-task screen: after base setup it shows the home plain layout, titled with
 * tmc_main_title, and wires a return button.
 */
package com.galmetra.android.defaults.tmc.view;

import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.mc.activity.BaseActivity;

/**
 * 培训任务（最简界面：标题和返回键）
 */
public class TmcMainActivity extends BaseActivity {
	@Override
	public void init() {
		// Base initialisation runs before this screen replaces the content view.
		super.init();
		setContentView(R.layout.home_plain_activity);
		((TextView) findViewById(R.id.home_plain_title)).setText(R.string.tmc_main_title);
		initFinishBtn(R.id.return_btn);
	}
}
