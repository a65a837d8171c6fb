/*
 * Web screen that shows one MeFunctionLink page. initData reads the title and function code from
 * the launching Intent. initTitleLayout inflates a header with a back button and that title, and
 * initWebView loads the URL that MeUtil.getFunctionLink builds from the code. The title and the
 * URL both depend on initData having run first. onResume and onPause report page start and end to
 * Umeng analytics under the class name.
 */
package com.galmetra.android.defaults.me.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.common.view.TbcWebView;
import com.galmetra.android.defaults.mc.activity.BaseWxPayWebviewActivity;
import com.galmetra.android.defaults.me.model.enums.MeConstants;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class MeFunctionWebViewActivity extends BaseWxPayWebviewActivity {

    /**
     * 当前页面名称，用于计时
     */
    private String mPageName = getClass().getName();
    private Context mContext = this;

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must stay paired, so the page's time is
        // measured between them.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    //页面标题
    private TextView topicTitleTextView;

    String home_url;

    private String referenceTitle;

    private String functionCode;

    TbcWebView tbcWebView;

    @Override
    protected View initTitleLayout() {

        View view = LayoutInflater.from(this).inflate(R.layout.me_function_webview, null);

        TextView returnBtn = (TextView) view.findViewById(R.id.return_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // If there is no title extra, or initData has not run yet, referenceTitle is empty and the
        // title view keeps its layout text.
        topicTitleTextView = (TextView) view.findViewById(R.id.me_webview_title_tv);
        //设置页面标题
        if (StringUtils.isNotEmpty(referenceTitle)) {
            topicTitleTextView.setText(referenceTitle);
        }
        return view;
    }

    @Override
    protected TextView setTitle() {
        return null;
    }

    @Override
    protected void initWebView(TbcWebView webView) {
        webView.loadUrl(getUrl());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        referenceTitle = intent.getStringExtra(MeConstants.FUNCTION_WEB_TITLE);
        functionCode = intent.getStringExtra(MeConstants.FUNCTION_CODE);
    }

    private String getUrl() {

        // A missing FUNCTION_CODE extra leaves functionCode null, which makes getFunctionLink
        // throw.
        home_url = MeUtil.getFunctionLink(functionCode);
        return home_url;
    }

}
