/*
 * Loads a module web page into the web view supplied by BaseWxPayWebviewActivity and gives it a
 * custom title bar. initData resolves the page address for the is_store_user module, and
 * initWebView keeps the supplied view and loads that address. The title bar's back and close
 * buttons act on the kept view. Page-level analytics start in onResume and end in onPause.
 */
package com.galmetra.android.defaults.is.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.common.view.TbcWebView;
import com.galmetra.android.defaults.home.util.AppCode;
import com.galmetra.android.defaults.home.util.HomeClassTitleUtil;
import com.galmetra.android.defaults.home.util.HomeUtil;
import com.galmetra.android.defaults.mc.activity.BaseWxPayWebviewActivity;
import com.galmetra.android.defaults.util.umeng.util.UmengUtil;
import com.galmetra.android.mc.storage.ApplicationCache;
import com.umeng.analytics.MobclickAgent;

/**
 * 说明     获取学习判优界面
 */
public class IsMainWebActivity extends BaseWxPayWebviewActivity{
	private String modelLink;
	private TbcWebView webView;
	private boolean isFirstEnter = true;
	private Context mContext = this;
	private String mPageName = this.getClass().getName();
	
	@Override
	protected void initData() {
		// The address comes from HomeUtil for this module's code, and initWebView loads it, so it
		// must be set before the web view is handed over.
		modelLink = HomeUtil.getModelLink(AppCode.is_store_user.name());
		System.out.println("==is=url==="+modelLink);
	}
	@Override
	protected View initTitleLayout() {
		View v = LayoutInflater.from(this).inflate(R.layout.is_main_web_activity,null);
		
		TextView closeBtn = (TextView) v.findViewById(R.id.is_main_web_close_btn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView returnBtn = (TextView) v.findViewById(R.id.return_btn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back steps through the page history first and closes the activity only when
				// there is none left, or when no web view has been received yet.
				if (webView != null && webView.canGoBack()) 
				{
					webView.goBack();
				} else 
				{
					finish();
				}
			}
		});
		
		TextView titleTv = (TextView)v.findViewById(R.id.is_main_web_title);
		HomeClassTitleUtil.useIdShowTitle(AppCode.is_store_user.toString(), IsMainWebActivity.this, titleTv);
		
		return v;
	}
	@Override
	protected TextView setTitle() {
		return null;
	}
	@Override
	protected void initWebView(TbcWebView webView) {
		// The reference is kept so the back button and onDestroy can reach the view that the base
		// class created.
		this.webView = webView;
		webView.loadUrl(modelLink);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext); 	//统计时长
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext); //统计时长	
	}
	
	@Override
	protected void onDestroy() {
		// Clearing the decor view detaches the web view from the window before destroy is called
		// on it.
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		if (webView != null) 
		{
			webView.destroy();
		}
		super.onDestroy();
	}
	
	private void onLoadCompleted() {
		// The flag limits the module-entry report to the first call for each activity instance.
		if (isFirstEnter) {
			UmengUtil umengUtil = new UmengUtil(ApplicationCache.context);
			umengUtil.moduleEnterEnd(AppCode.is_store_user.name());
			isFirstEnter = false;
		}
	}
    //跳转到首页
    public void goToHomePage(){
        finish();
    }
}
