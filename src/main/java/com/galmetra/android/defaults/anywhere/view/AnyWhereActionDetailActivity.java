/*
 * Detail screen that shows a shake result's page in the base web view activity. initData reads the
 * URL from the ACTION_URL extra. initWebView loads it after passing it, with "shake", through
 * LinkUtil.getFormatLink. The title area is an inflated layout whose return button closes the
 * screen.
 */
package com.galmetra.android.defaults.anywhere.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.anywhere.model.enums.AnywhereConstants;
import com.galmetra.android.defaults.common.view.TbcWebView;
import com.galmetra.android.defaults.mc.activity.BaseWxPayWebviewActivity;
import com.galmetra.android.defaults.util.LinkUtil;
import com.galmetra.android.mc.log.LoggerUtils;

public class AnyWhereActionDetailActivity extends BaseWxPayWebviewActivity {
	
	private String url;

	@Override
	protected void initData() {
		url = this.getIntent().getStringExtra(AnywhereConstants.ACTION_URL);
		
		LoggerUtils.debug("anywhere_url----->", url);
	}
	
	@Override
	protected View initTitleLayout() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.anywhere_action_detail, null);
        TextView returnBtn = (TextView) inflate.findViewById(R.id.return_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return inflate;
    }

	@Override
	protected TextView setTitle() {
		return null;
	}

	@Override
	protected void initWebView(TbcWebView mWebView) {
		// url is null here unless initData has already run and the extra was present.
		mWebView.loadUrl(LinkUtil.getFormatLink(url, "shake"));
	}

}
