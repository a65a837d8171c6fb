/*
 * Hosts the tms_user module's web page inside a TbcWebView and links it to native screens. init
 * sets the layout, resolves the module link, then wires the return button, title, web view and
 * full-screen container. The chrome client swaps the page for a full-screen video container on
 * request and restores it afterwards, sharing xCustomView, xCustomViewCallback, videoview and
 * titleLayout with those callbacks. Page scripts can call goToHomePage and openScanner through the
 * registered JavaScript object. Page analytics are started in onResume and ended in onPause.
 */
package com.galmetra.android.defaults.tms.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.common.view.TbcWebView;
import com.galmetra.android.defaults.home.util.AppCode;
import com.galmetra.android.defaults.home.util.HomeClassTitleUtil;
import com.galmetra.android.defaults.home.util.HomeUtil;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.defaults.qrc.view.QrcodeMainActivity;
import com.galmetra.android.defaults.util.umeng.util.UmengUtil;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;
import com.galmetra.android.mc.storage.ApplicationCache;
import com.umeng.analytics.MobclickAgent;

public class TmsMainWebActivity extends BaseActivity {

	/**
	 * Stays true until the first completed page load has been reported, so onLoadCompleted sends
	 * the module-enter event only once per activity instance.
	 */
	private boolean isFirstEnter =  true;
	/**
	 * Not changed anywhere in this class; it decides whether the title bar is shown at start and
	 * whether it comes back after full screen ends.
	 */
	private boolean isShowTitleLayout = true;
	private Context mContext = this;
	private String mPageName =  getClass().getName();
	
	private TbcWebView webView; 
	private String modelLink;
	private FrameLayout videoview;
	private RelativeLayout titleLayout;
	/**
	 * The full-screen view currently shown; null means none, and onShowCustomView and
	 * onHideCustomView use that to pair their calls.
	 */
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;

    @Override
	public void init() {
		setContentView(R.layout.tms_main_web_activity);
		initData();
		initComponents();
	}
	
	private void initData(){
		modelLink = HomeUtil.getModelLink(AppCode.tms_user.name());	
		System.out.println("==tms=url==="+modelLink);
	}
	private void initComponents() {
		initReturnBtn();
		initFinishBtn(R.id.tms_main_web_close_btn);
		initTitle();
		initWebview();
		initAllScreenView();
	}
	private void initAllScreenView() {
		videoview = (FrameLayout)findViewById(R.id.tms_main_video_view);
		titleLayout = (RelativeLayout)findViewById(R.id.tms_main_title_layout);
		if (isShowTitleLayout) {
			titleLayout.setVisibility(View.VISIBLE);
		}else {
			titleLayout.setVisibility(View.GONE);
		}
	}
	private void initReturnBtn() {
		TbcDrawableTextView returnBtn = (TbcDrawableTextView)findViewById(R.id.return_btn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back moves through the page's own history first and closes the activity only
				// when the web view has no earlier page.
				if (webView != null && webView.canGoBack()) {
					webView.goBack();
				}else {
					finish();
				}
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebview() {
		webView = (TbcWebView)findViewById(R.id.tms_main_web_webview);
		webView.loadUrl(modelLink);
		
		// Exposes this activity's @JavascriptInterface methods, goToHomePage and openScanner, to
		// page scripts under the TbcWebView.jsObjectName name.
		webView.addJavascriptInterface(this, TbcWebView.jsObjectName);
		webView.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress reaches 100 on every finished load, including later navigations;
				// onLoadCompleted reacts only to the first.
				if (newProgress == 100) {
					onLoadCompleted();
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				webView.setVisibility(View.GONE);
			    // A second request while a full-screen view is already shown is refused at once by
			    // reporting the new view as hidden; the web view has already been set GONE before
			    // this check.
			    if (xCustomView != null) {
			        callback.onCustomViewHidden();
			    }
			    else {
			        // Otherwise the view goes into the video container, its callback is kept for
			        // onHideCustomView, the title bar is hidden and the screen turns to landscape.
			        videoview.addView(view);
			        xCustomView = view;
			        xCustomViewCallback = callback;
			        videoview.setVisibility(View.VISIBLE);
			        titleLayout.setVisibility(View.GONE);
	                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			    }
			}

			@Override
			public void onHideCustomView() {
			    // Does nothing when no full-screen view is showing, so xCustomViewCallback is only
			    // used after onShowCustomView has set it.
			    if (xCustomView == null) return;
			    // Hide the custom view.
			    xCustomView.setVisibility(View.GONE);
			    // Remove the custom view from its container.
			    videoview.removeView(xCustomView);
			    xCustomView = null;
			    videoview.setVisibility(View.GONE);
			    // Tells the web content its full-screen view is gone before the page is shown
			    // again and the screen returns to portrait.
			    xCustomViewCallback.onCustomViewHidden();
			    // Show the content view.
			    webView.setVisibility(View.VISIBLE);
			    if (isShowTitleLayout) {
					titleLayout.setVisibility(View.VISIBLE);
				}
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			
		});
		// Downloads are not handled here; the URL is handed to whichever activity handles an
		// ACTION_VIEW intent for it.
		webView.setDownloadListener(new DownloadListener() {  
	        
	        @Override  
	        public void onDownloadStart(String url, String userAgent, String contentDisposition,  
	                String mimetype, long contentLength) {  
	              Uri uri = Uri.parse(url);  
	              Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
	              startActivity(intent);  
	        }  
	    });  
	}
	
	private void initTitle() {
		HomeClassTitleUtil.useIdShowTitle(AppCode.tms_user.toString(), this,R.id.tms_main_web_title);
	}
	
    @Override
	public void onResume() {
		super.onResume();
		//友盟自定义打点
		MobclickAgent.onPageStart( mPageName );
		MobclickAgent.onResume(mContext);
	}
	@Override
	public void onPause() {
		super.onPause();
		//友盟自定义打点
		MobclickAgent.onPageEnd( mPageName );
		MobclickAgent.onPause(mContext);
	}
	@Override
	protected void onDestroy() {
		// Empties the window's view tree first, so the web view is detached from the layout before
		// it is destroyed.
		ViewGroup vp = (ViewGroup) getWindow().getDecorView();  
	    vp.removeAllViews(); 
		if(webView != null){
			webView.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * Reached from onProgressChanged; reports entry into the tms_user module once, then clears
	 * isFirstEnter.
	 */
	private void onLoadCompleted(){
	    if(isFirstEnter){
	    	UmengUtil umengUtil = new UmengUtil(ApplicationCache.context);
	    	umengUtil.moduleEnterEnd(AppCode.tms_user.name());
	    	isFirstEnter = false;
		}
	}
	
	@JavascriptInterface
	public void goToHomePage(){
		finish();
	}
	
	@JavascriptInterface
	public void openScanner(){
		Intent intent = new Intent();
		intent.setClass(this, QrcodeMainActivity.class);
		// Tags the scanner launch with enter_from set to TMS.
		intent.putExtra( "enter_from" , "TMS");
		startActivity(intent);
	}
	
}
