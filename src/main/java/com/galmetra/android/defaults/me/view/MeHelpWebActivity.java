/*
 * Web page screen: after setContentView it makes the return button close the screen and loads the
 * URL extra, and both steps need views from that layout.
 */
package com.galmetra.android.defaults.me.view;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.common.view.TbcWebView;
import com.galmetra.android.defaults.mc.activity.BaseActivity;

/** 在线帮助：在 TbcWebView 里打开 URL extra */
public class MeHelpWebActivity extends BaseActivity {
	@Override
	public void init() {
		super.init();
		setContentView(R.layout.me_help_web);
		initFinishBtn(R.id.return_btn);
		((TbcWebView) findViewById(R.id.me_help_webview)).loadUrl(getIntent().getStringExtra("URL"));
	}
}
