/*
 * Shows the els_my_road_map module's web page in a TbcWebView and adds WeChat Pay result handling
 * around it. init builds the layout, reads the page address, wires the buttons, web view and video
 * container, then registers a local broadcast receiver, which onDestroy unregisters. When a
 * broadcast reports payment success, OrderqueryTask queries the order in the background and hands
 * the outcome back to the page by calling its mobilePayReturn script function. The chrome client
 * swaps the page for a landscape full-screen video view and back, and reports module entry once
 * when loading first reaches 100%.
 */
package com.galmetra.android.defaults.map.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.common.view.TbcWebView;
import com.galmetra.android.defaults.home.util.AppCode;
import com.galmetra.android.defaults.home.util.HomeClassTitleUtil;
import com.galmetra.android.defaults.home.util.HomeUtil;
import com.galmetra.android.defaults.mc.activity.ActivityUtils;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.defaults.util.WxPayUtil;
import com.galmetra.android.defaults.util.umeng.util.UmengUtil;
import com.galmetra.android.defaults.wxapi.WxPayJsInterface;
import com.galmetra.android.defaults.wxapi.domain.WxPayResult;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;
import com.galmetra.android.mc.log.LoggerUtils;
import com.galmetra.android.mc.storage.ApplicationCache;
import com.galmetra.android.mc.storage.SharedPreferenceUtils;
import com.galmetra.paas.sdk.util.JsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import net.sourceforge.simcpux.Util;

/**
 * 说明      我的学习地图界面
 */
public class MapMainWebActivity extends BaseActivity{
	private String modelLink;
	private TbcWebView webView;
	private FrameLayout videoview;
	private View xCustomView;
	/**
	 * This is held between onShowCustomView and onHideCustomView; a non-null xCustomView means a
	 * full-screen video is showing, and this callback must be told when it is hidden.
	 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	/**
	 * Nothing in this class reassigns it, so the title bar is shown at start and restored after
	 * full-screen video.
	 */
	private boolean isShowTitleLayout = true;
	private RelativeLayout titleLayout;
	/**
	 * It is cleared after the first completed load, so module entry is reported only once per
	 * activity instance.
	 */
	private boolean isFirstEnter = true;
	private LocalBroadcastReceiver localReceiver;
	private Context mContext = this;
	private String mPageName = this.getClass().getName();
	
	@Override
	public void init() 
	{
		// Order matters here: the layout must be set before any findViewById, and initData must
		// run before initComponents so that modelLink is set when the web view loads it.
		setContentView(R.layout.map_main_web_activity);
		initData();
		initComponents();
		initBroadCast();
	}

	private void initBroadCast() {
		localReceiver = new LocalBroadcastReceiver(); 			//实例化广播接收者对象
		IntentFilter intentFilter = new IntentFilter();			//实例化广播接收者意图过滤器
		intentFilter.addAction("com.galmetra.android.defaults.wxapi.WXPayEntryActivity");//添加广播触发值，可添加多个
		// Only broadcasts with this action, sent through LocalBroadcastManager inside this app,
		// reach the receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver,intentFilter);//注册本地广播接收者
	}

	private void initData() 
	{
		modelLink = HomeUtil.getModelLink(AppCode.els_my_road_map.name());
		System.out.println("==map=url==="+modelLink);
	}
	
	private void initComponents() 
	{
		initReturnBtn();									//初始化返回键，关闭键
		initFinishBtn(R.id.map_main_web_close_btn);
		initTitle();										//初始化标题
		initWebview();										//加载webView
		// videoview and titleLayout are assigned after the web view is set up, which works because
		// the chrome client reads them only later, from its callbacks.
		initAllScreenView();								//初始化视频视图
	}
	
	private void initAllScreenView() 
	{
		videoview = (FrameLayout) findViewById(R.id.map_main_video_view);
		titleLayout = (RelativeLayout) findViewById(R.id.map_main_title_layout);
		if (isShowTitleLayout) {
			titleLayout.setVisibility(View.VISIBLE);
		} else {
			titleLayout.setVisibility(View.GONE);
		}
	}
	
	private void initReturnBtn() 
	{
		TbcDrawableTextView returnBtn = (TbcDrawableTextView) findViewById(R.id.return_btn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				if (webView != null && webView.canGoBack()) 
				{
					webView.goBack();
				} else 
				{
					finish();
				}
			}
		});
	}
	
	private void initWebview() 
	{
		webView = (TbcWebView)findViewById(R.id.map_main_web_webview);
		webView.loadUrl(modelLink);
		// This exposes a WxPayJsInterface bound to this activity to page scripts, under the name
		// TbcWebView.jsObjectName.
		webView.addJavascriptInterface(new WxPayJsInterface(MapMainWebActivity.this), TbcWebView.jsObjectName);
		webView.setWebChromeClient(new WebChromeClient() {
			
			//1.获取网页标题。
			@Override
			public void onReceivedTitle(WebView view, String title)
			{
				super.onReceivedTitle(view, title);
			};

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress 100 means the current page has finished loading; onLoadCompleted
				// ignores every call after the first.
				if (newProgress == 100) {
					onLoadCompleted();
				}
				super.onProgressChanged(view, newProgress);
			}

			//下列两个方法是支持HTML中视频全屏播放使用的
			//全屏播放时
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) 
			{
				webView.setVisibility(View.GONE);
				// If a video view is already shown, the new one is dismissed at once through its
				// own callback rather than being stacked in videoview.
				if (xCustomView != null) {
					callback.onCustomViewHidden();
				} else 
				{
					videoview.addView(view);
					xCustomView = view;
					xCustomViewCallback = callback;
					videoview.setVisibility(View.VISIBLE);
					titleLayout.setVisibility(View.GONE);
					//8.设置全屏播放时横屏
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}

			//取消全屏播放时
			@Override
			public void onHideCustomView() 
			{
				// This undoes onShowCustomView: it removes the video, notifies the stored
				// callback, shows the page and title bar again, and returns to portrait. The null
				// check makes a second hide call do nothing.
				if (xCustomView != null) 
				{
					xCustomView.setVisibility(View.GONE);
					videoview.removeView(xCustomView);
					xCustomView = null;
					videoview.setVisibility(View.GONE);
					xCustomViewCallback.onCustomViewHidden();
					webView.setVisibility(View.VISIBLE);
					if (isShowTitleLayout) {
						titleLayout.setVisibility(View.VISIBLE);
					}
					//8.设置取消全屏播放时竖屏
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				}
			}
		});
		// 设置下载监听
		webView.setDownloadListener(new DownloadListener() 
		{
            @Override
            public void onDownloadStart(
                    String url,
                    String userAgent,
                    String contentDisposition,
                    String mimetype,
                    long contentLength) 
            {
                // Downloads are not handled in the web view; the URL is handed to whatever app
                // answers ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
	}

	private void initTitle() {
		HomeClassTitleUtil.useIdShowTitle(AppCode.els_my_road_map.toString(), MapMainWebActivity.this, R.id.map_main_web_title);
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
		// The decor view is cleared so the web view is detached before it is destroyed, and the
		// receiver is unregistered before super.onDestroy.
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		if (webView != null) 
		{
			webView.destroy();
		}
		LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver); //解绑定

		super.onDestroy();
	}
	private void onLoadCompleted() {
		if (isFirstEnter) {
			UmengUtil umengUtil = new UmengUtil(ApplicationCache.context);
			umengUtil.moduleEnterEnd(AppCode.els_my_road_map.name());
			isFirstEnter = false;
		}
	}
	private class  LocalBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra yields 100, which no case matches, so it shows the failure message.
			// For example, 0 shows success and starts the order query, while -2 shows the
			// user-cancelled message.
			int result = intent.getIntExtra("wxpay_result", 100);
			switch (result) {
			case 0:
				ActivityUtils.showShortMessage("支付成功");
				//在本地执行订单查询操作
				new OrderqueryTask().execute();
				break;
			case -1:
				ActivityUtils.showShortMessage("支付发生错误");
				break;
			case -2:
				ActivityUtils.showShortMessage("用户取消支付");
				break;
			default:
				ActivityUtils.showShortMessage("支付失败");
				break;
			}
		}
		
	}
	
	/**
	 * 异步请求：获取订单查询结果，
	 */
	private class OrderqueryTask extends AsyncTask<Void, Void, Map<String, String>>{

		@Override
		protected Map<String, String> doInBackground(Void... arg0) {
			// The request is built from the app id, merchant id, a fresh nonce and the
			// out_trade_no saved in SharedPreferenceUtils. The map is signed first and sign is
			// added afterwards, so sign is not part of its own signature input.
			String url = String.format("https://api.mch.weixin.qq.com/pay/orderquery");
			Map<String, String> req = new HashMap<>();
			req.put("appid", "YOUR_WX_APP_ID");
			req.put("mch_id", "YOUR_WX_MCH_ID");
			req.put("nonce_str", WxPayUtil.genNonceStr());
			req.put("out_trade_no", SharedPreferenceUtils.getMemory("out_trade_no", "", String.class));

			String sign = WxPayUtil.getSign(req);
			req.put("sign", sign);

			String requestStr = WxPayUtil.toXml(req);
			String requestStrIso = null;
			try {
				// Decoding the default-charset bytes as ISO8859-1 maps each byte to one char, so
				// the byte sequence survives in the String; if the charset were unsupported,
				// requestStrIso would stay null.
				requestStrIso = new String(requestStr.getBytes(),"ISO8859-1");
			} catch (UnsupportedEncodingException e) {
				LoggerUtils.error(e);
			}
			byte[] resultStr = Util.httpPost(url, requestStrIso);
			String resultString = new String(resultStr);
			LoggerUtils.debug("WxPayJsInterface", resultString);
			// The XML reply is parsed into a map, and onPostExecute on the main thread skips all
			// handling when it is null.
			Map<String,String> orderqueryResult = WxPayUtil.decodeXml(resultString);
			return orderqueryResult;
		}
		
		@Override
		protected void onPostExecute(Map<String, String> result) {
			super.onPostExecute(result);
			if(result != null){
				// Three levels are checked in order: return_code for the request, result_code for
				// the business step, then trade_state. Only SUCCESS at all three marks the payment
				// successful. A failing level supplies the error message; for example, a
				// return_code of FAIL uses return_msg, while a trade_state not listed leaves the
				// message unset.
				WxPayResult payResult = new WxPayResult();
				String returnCode = result.get("return_code");
				if("SUCCESS".equals(returnCode)){		//请求成功
					String resultCode = result.get("result_code");
					if("SUCCESS".equals(resultCode)){	//业务处理成功
						String tradeState = result.get("trade_state");
						if("SUCCESS".equals(tradeState)){//交易成功
							payResult.setSuccess(true);
						}else{							//交易失败 
							payResult.setSuccess(false);
							if("REFUND".equals(tradeState)){
								payResult.setErrorMsg("转入退款");
							}else if("NOTPAY".equals(tradeState)){
								payResult.setErrorMsg("未支付");
							}else if("CLOSED".equals(tradeState)){
								payResult.setErrorMsg("已关闭");
							}else if("REVOKED".equals(tradeState)){
								payResult.setErrorMsg("已撤销（刷卡支付）");
							}else if("USERPAYING".equals(tradeState)){
								payResult.setErrorMsg("用户支付中");
							}else if("PAYERROR".equals(tradeState)){
								payResult.setErrorMsg("支付失败");
							}
						}
					}else{								//业务处理失败
						payResult.setSuccess(false);
						payResult.setErrorMsg(result.get("err_code_des"));
					}
				}else{									//请求失败
					payResult.setSuccess(false);
					payResult.setErrorMsg(result.get("return_msg"));
				}
				String resultJson = JsonUtil.toJson(payResult);
				LoggerUtils.debug("WxPayJsInterface", resultJson);
				
				// The result JSON is wrapped in single quotes as the argument to the page's
				// mobilePayReturn function, which runs when this javascript: URL is loaded.
				String targetUrl = "javascript:mobilePayReturn(" + "'" + resultJson + "'" + ")";
				webView.loadUrl(targetUrl);
			}
		}
	}
}
