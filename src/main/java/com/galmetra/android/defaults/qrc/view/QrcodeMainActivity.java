/*
 * Placeholder screen that reuses the generic plain layout: it sets the title text and makes the
 * return button close the screen.
 */
package com.galmetra.android.defaults.qrc.view;

import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.mc.activity.BaseActivity;

/**
 * 扫一扫（最简界面：标题和返回键）
 */
public class QrcodeMainActivity extends BaseActivity {
	@Override
	public void init() {
		super.init();
		setContentView(R.layout.home_plain_activity);
		((TextView) findViewById(R.id.home_plain_title)).setText(R.string.qrcode_main_title);
		initFinishBtn(R.id.return_btn);
	}
}
