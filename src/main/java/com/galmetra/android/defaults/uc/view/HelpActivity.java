/*
 * Help screen: after base setup it shows the static help layout and wires the return button.
 */
package com.galmetra.android.defaults.uc.view;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.mc.activity.BaseActivity;

/** 本地帮助页（内容来自字符串资源 help_content） */
public class HelpActivity extends BaseActivity {
	@Override
	public void init() {
		super.init();
		setContentView(R.layout.help_activity);
		initFinishBtn(R.id.return_btn);
	}
}
