/*
 * Hosts a web page in a TbcWebView and exposes this activity to the page's JavaScript, so the page
 * can record a material id, open an image gallery, close the screen and drive WeChat Pay. The URL
 * and an optional header title come from the launching intent, and page titles replace the header
 * unless a fixed title applies. For payment, the page calls unifiedorder to get a prepay id, then
 * pay or doPay to hand a signed request to the WeChat app. The result comes back as a local
 * broadcast: the code is either passed straight to the page, or it starts an order query whose
 * summary is pushed into the page as JavaScript. Full-screen video is moved into a separate frame,
 * with landscape forced, until the video is hidden.
 */
package com.galmetra.android.defaults.tam.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.common.view.CommonShowImageActivity;
import com.galmetra.android.defaults.common.view.TbcWebView;
import com.galmetra.android.defaults.mc.activity.ActivityUtils;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.defaults.util.LinkUtil;
import com.galmetra.android.defaults.util.WxPayUtil;
import com.galmetra.android.defaults.wxapi.domain.WxPayPayJSParam;
import com.galmetra.android.defaults.wxapi.domain.WxPayReqData;
import com.galmetra.android.defaults.wxapi.domain.WxPayResult;
import com.galmetra.android.defaults.wxapi.domain.WxPayUnifiedorderResData;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.log.LoggerUtils;
import com.galmetra.android.mc.storage.SharedPreferenceUtils;
import com.galmetra.paas.sdk.util.JsonUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sourceforge.simcpux.Util;

public class TamWebViewActivity extends BaseActivity{
	/**
	 * mContext is this activity and is used for the analytics calls; mPageName is the runtime
	 * class name, used as the analytics page key.
	 */
	private Context mContext = this;
	private String mPageName = getClass().getName();

	//微信支付 App ID 与商户号
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String MCH_ID = "YOUR_WECHAT_MCH_ID";

	//action mat id
	public static String actMatId;
	/**
	 * Holds the formatted URL loaded first; isHomePage compares against it so the title callback
	 * can keep the reference title on that page.
	 */
	String home_url;
	//微信支付
	private LocalBroadcastReceiver localReceiver;
	
	public static final String TAG = "WxPayJsInterface";
	private RelativeLayout					titleLayout;
	// webview
	private TbcWebView						tbcWebView;
	//话题标题的textView
	private TextView						topicTitleTextView;
	//video
	private FrameLayout videoview;
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	/**
	 * True only when the intent gave both a non-empty web_title and isTitleFixed=true; initData
	 * forces it false otherwise.
	 */
	private boolean isTitleFixed = false;
	private String referenceTitle;

	/**
	 * onResume
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same mPageName key.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}
		
	/**
	 * onPause
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
	}
	
	/**
	 *  初始化
	 */
	@Override
	public void init() {
		super.init();
		setContentView(R.layout.tam_webview);
		// initData must run before initComponents because initTitle and the chrome client read
		// referenceTitle and isTitleFixed; setContentView must come first so findViewById can
		// resolve the views.
		initData();
		initComponents();
		initBroadCast();
	}
	
	private void initBroadCast(){
		localReceiver = new LocalBroadcastReceiver();
		IntentFilter localFilter = new IntentFilter();
		// Only broadcasts with this exact action reach the receiver, so whatever reports payment
		// results must send it.
		localFilter.addAction("com.galmetra.android.defaults.wxapi.WXPayEntryActivity");
		LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver,
				localFilter);
	}

	private void initData() {
		Intent intent = getIntent();
		referenceTitle = intent.getStringExtra("web_title");
		// Example: if web_title is missing, isTitleFixed stays false even when the extra
		// isTitleFixed is true, so every accepted page title replaces the header.
		if(StringUtils.isEmpty(referenceTitle)){
			isTitleFixed = false;
		}else{
			isTitleFixed = intent.getBooleanExtra("isTitleFixed", false);
		}
	}

	private void initComponents(){
		initReturnBtn();
		initTitle();
        initWebView();
        // Assigned after initWebView; the chrome client reads these only in its full-screen video
        // callbacks.
        videoview = (FrameLayout)findViewById(R.id.video_view);
        titleLayout = (RelativeLayout)findViewById(R.id.tam_webview_title_layout);
	}
	
	private void initTitle() {
		topicTitleTextView = (TextView) findViewById(R.id.tam_webview_title_tv);
		if(StringUtils.isNotEmpty(referenceTitle)){
			topicTitleTextView.setText(referenceTitle);
		}
	}
	
	
	/**
	 * 设置WEBVIEW属性
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// 初始化webview控件
		tbcWebView = (TbcWebView) findViewById(R.id.tam_webview_tbcwebview);
		// 使js执行生效
		tbcWebView.getSettings().setJavaScriptEnabled(true);
		// 获得URL
		String url = getUrl();
		// Kept so isHomePage can recognise a later return to this exact URL.
		home_url = url;
		// 加载URL
		tbcWebView.loadUrl(url);
		// Makes this activity's @JavascriptInterface methods callable from page scripts under the
		// name TbcWebView.jsObjectName.
		tbcWebView.addJavascriptInterface(this, TbcWebView.jsObjectName);
		//实例化MyWebViewClient
		MyWebViewClient mMyWebViewClient = new MyWebViewClient();
		//设置MyWebViewClient（）
		tbcWebView.setWebViewClient(mMyWebViewClient);
		tbcWebView.setWebChromeClient(new MyWebChromeClient());

	}

	private String getUrl() {
		Intent intent = getIntent();
		// 获得URL
		String url = intent.getStringExtra("web_url");
		String from = intent.getStringExtra("enter_from");
		// The web_url and enter_from extras are combined by LinkUtil.getFormatLink; either one is
		// null if its extra is absent.
		return LinkUtil.getFormatLink(url, from);
	}

	/**
	 * 销毁webview
	 */
	@Override
	protected void onDestroy() {
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
        // Removing the decor children detaches the WebView from the window before destroy is
        // called on it.
        view.removeAllViews();
		if (tbcWebView != null) {
			tbcWebView.destroy();
		}
		// Matches the registration in initBroadCast.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
		super.onDestroy();
	}

	private class LocalBroadcastReceiver extends BroadcastReceiver{
	
		@Override
		public void onReceive(Context context, Intent intent) {
			// 100 is the fallback when wxpay_result is absent. It matches no case below, so the
			// default failure message shows.
			int result = intent.getIntExtra("wxpay_result", 100);
		
			String payType = intent.getStringExtra("pay_type");
			// For doPay, the raw code goes to the page's PayReturn function, e.g.
			// javascript:PayReturn('-2'). Any other pay_type, including a missing one, goes
			// through the switch.
			if("doPay".equals(payType)){
				String url = "javascript:PayReturn('" + result + "')";
				tbcWebView.loadUrl(url);
			}else{
				switch (result) {
				case 0:
					// 支付成功，查询订单状态
					new OrderqueryTask().execute();
					break;
				case -2:
					ActivityUtils.showShortMessage("用户取消支付");
					break;
				case -1:
					ActivityUtils.showShortMessage("支付发生错误");
					break;
				default:
					ActivityUtils.showShortMessage("支付失败");
					break;
				}				
			}
			
		}
		
	}
	
	/**
	 * 判断此页面是否是首页
	 * @param url
	 * @return
	 */
	private boolean isHomePage(String url){
	    // Exact string equality; a URL that differs only by a query string or a trailing slash is
	    // not the home page.
	    return home_url != null && home_url.equals(url) ;

	}
	
	private void initReturnBtn(){
		initFinishBtn(R.id.return_btn);
	}
	
	/**
	 * 记录已完成的材料ID
	 */
	@JavascriptInterface
	public void getFinishedMaterial(String actMatId){
		TamWebViewActivity.actMatId = actMatId;
	}
	/**
	 * 点击带有超链接微型课程，进入到图文
	 * @param currentImageUrl
	 */
	@JavascriptInterface
	public void getMicroCourseUrl(String currentImageUrl,String imgUrlArray){
		
		// Expects an array string such as ["x.jpg","y.jpg"]. The outer brackets are stripped, the
		// rest is split on commas, and each element loses its first and last character (the
		// quotes), giving x.jpg and y.jpg.
		imgUrlArray = imgUrlArray.substring(1, imgUrlArray.length()-1);
		String[]	img_url_array = imgUrlArray.split(",");
		ArrayList<String> imgUrlList = new ArrayList<String>();
		for (String imgUrl : img_url_array) {
			imgUrl = imgUrl.substring(1, imgUrl.length()-1);
			imgUrlList.add(imgUrl);
		}
		// indexOf gives -1 when currentImageUrl matches no entry, and that value is passed to the
		// gallery unchanged.
		int position = imgUrlList.indexOf(currentImageUrl);
		Intent intent = new Intent(this, CommonShowImageActivity.class);
		intent.putStringArrayListExtra("url", imgUrlList);
		intent.putExtra("save_img", true);
		intent.putExtra("position", position);
		startActivity(intent);
	}
	/**
	 * 点击前往更多活动关闭网页
	 */
	@JavascriptInterface
	public void goToActivityListPage() {
		finish();
	}
	
	/**
	    * 内部类：MyWebViewClient
	    */
	    private class MyWebViewClient extends WebViewClient {
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            // Returning true means the WebView never navigates on its own. URLs that
	            // openOutside does not take are loaded here, in this same view.
	            if (!tbcWebView.openOutside(url)) {
	                view.loadUrl(url);
	            }
	            return true;
	        }
	        
	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        	super.onPageStarted(view, url, favicon);
	        }
	        
	        @Override
	        public void onLoadResource(WebView view, String url) {
	        	super.onLoadResource(view, url);
	        }
	        @Override
	        public void onPageFinished(WebView view, String url) {
	        	super.onPageFinished(view, url);
	        }
	        
	        @Override
	        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	        	String data = "页面加载失败";  
	            // Replaces the body of the current document with a fixed failure message through
	            // JavaScript.
	            view.loadUrl("javascript:document.body.innerHTML=\"" + data + "\"");
	        	super.onReceivedError(view, errorCode, description, failingUrl);
	        }
	    }
	    
	    
	    private class MyWebChromeClient extends WebChromeClient {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				String specialTitle = "http://" + title;
				if (!specialTitle.equals(view.getUrl())) {
					// With a reference title, a page title replaces it only when the title is not
					// fixed and the page is not home_url. Without a reference title, every
					// accepted title is shown.
					if(StringUtils.isNotEmpty(referenceTitle)){
						if(!isTitleFixed && !isHomePage(view.getUrl())){
							topicTitleTextView.setText(title);
						}
					}else{
						topicTitleTextView.setText(title);
					}
				}
				super.onReceivedTitle(view, title);
				
			}

			@Override
			public void onShowCustomView(View view,
					CustomViewCallback callback) {
				tbcWebView.setVisibility(View.GONE);

				// Only one custom view is kept. A second request while one is shown is dismissed
				// at once through its own callback, and the WebView stays hidden either way.
				if (xCustomView != null) {

					callback.onCustomViewHidden();
				} else {
					videoview.addView(view);
					xCustomView = view;
					xCustomViewCallback = callback;
					videoview.setVisibility(View.VISIBLE);
					titleLayout.setVisibility(View.GONE);
					// Video mode hides the header and forces landscape; onHideCustomView reverses
					// each of these steps.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
			@Override
			public void onHideCustomView() {
				if (xCustomView == null)
					return;
				xCustomView.setVisibility(View.GONE);
				videoview.removeView(xCustomView);
				xCustomView = null;
				videoview.setVisibility(View.GONE);
				// The callback is told after the view has been removed. Orientation is then set to
				// portrait whatever it was before.
				xCustomViewCallback.onCustomViewHidden();
				tbcWebView.setVisibility(View.VISIBLE);
				titleLayout.setVisibility(View.VISIBLE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	    
	    // --------------------- JS 微信支付 --------------------- 

		/**
		 * 判断当前版本微信是否支持支付
		 * 
		 * @return
		 */
		@JavascriptInterface
		public boolean isSupportWxPay() {
			IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID);
			// Compares the API level reported by the installed WeChat app against a fixed
			// threshold and returns false when it is below.
			return api.getWXAppSupportAPI() >= 570425345;
		}

		/**
		 * 微信统一下单
		 * 
		 * @param postData
		 * @return
		 */
		@JavascriptInterface
		public String unifiedorder(String postData) {
			LoggerUtils.debug(TAG, postData);
			// String.format with no arguments just returns the URL unchanged.
			String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");

			// postData is JSON mapped onto WxPayReqData. The order number is saved in memory so a
			// later OrderqueryTask queries the same order.
			WxPayReqData wxPayReqData = JsonUtil.toObject(postData, WxPayReqData.class);
			
			String nonceStr = WxPayUtil.genNonceStr();
			String outTradeNoStr = wxPayReqData.getOut_trade_no();
			SharedPreferenceUtils.setMemory("out_trade_no", outTradeNoStr);

			Map<String, String> map = new HashMap<String, String>();
			map.put("appid", APP_ID);
			map.put("attach", wxPayReqData.getAttach());
			map.put("body", wxPayReqData.getBody());
			map.put("detail", wxPayReqData.getDetail());
			map.put("mch_id", MCH_ID);
			map.put("nonce_str", nonceStr);
			map.put("notify_url", wxPayReqData.getNotify_url());
			map.put("out_trade_no", outTradeNoStr);
			map.put("spbill_create_ip", wxPayReqData.getSpbill_create_ip());
			map.put("total_fee", String.valueOf(wxPayReqData.getTotal_fee()));
			map.put("trade_type", "APP");

			// The signature is computed over every field except sign itself, so sign is added only
			// after getSign.
			String sign = WxPayUtil.getSign(map);
			map.put("sign", sign);

			String orderXML = WxPayUtil.toXml(map);
			LoggerUtils.debug(TAG, orderXML);
			String entity = null;
			try {
				// The XML bytes, encoded in the platform default charset, are reread as
				// ISO-8859-1. If that throws, entity stays null.
				entity = new String(orderXML.getBytes(), "ISO8859-1");
			} catch (UnsupportedEncodingException e) {
				LoggerUtils.error(e);
			}

			// JavascriptInterface methods run on the WebView's bridge thread, so this blocking
			// POST does not run on the UI thread.
			byte[] buf = Util.httpPost(url, entity);

			String content = new String(buf);
			LoggerUtils.debug(TAG, content);
			
			Map<String, String> xml = WxPayUtil.decodeXml(content);
			
			//封装返回数据
			
			WxPayUnifiedorderResData wxPayUnifiedorderResData = new WxPayUnifiedorderResData();

			// If decoding the response gives null, an object with no fields set is serialised and
			// returned.
			if (xml != null){
				wxPayUnifiedorderResData.setAppid(xml.get("appid"));
				wxPayUnifiedorderResData.setMch_id(xml.get("mch_id"));
				wxPayUnifiedorderResData.setNonce_str(xml.get("nonce_str"));
				wxPayUnifiedorderResData.setPrepay_id(xml.get("prepay_id"));
				wxPayUnifiedorderResData.setResult_code(xml.get("result_code"));
				wxPayUnifiedorderResData.setReturn_code(xml.get("return_code"));
				wxPayUnifiedorderResData.setReturn_msg(xml.get("return_msg"));
				wxPayUnifiedorderResData.setSign(xml.get("sign"));
				wxPayUnifiedorderResData.setTrade_type(xml.get("trade_type"));
			}
				
			System.out.println("---------->"+ JsonUtil.toJson(wxPayUnifiedorderResData));
			
			return JsonUtil.toJson(wxPayUnifiedorderResData);
		}

		/**
		 * 付款
		 * 
		 * @param paramJson
		 */
		@JavascriptInterface
		public void pay(String paramJson) {
			// Stores pay_type "pay" in memory (doPay stores "doPay"). The out_trade_no from the
			// page replaces the value that unifiedorder saved.
			SharedPreferenceUtils.setMemory("pay_type", "pay");
			
			System.out.println("paramJson------------>"+paramJson);

			// 解析 支付JSAPI 传递过来的参数
			WxPayPayJSParam wxPayPayJSParam = JsonUtil.toObject(paramJson,WxPayPayJSParam.class);
			String prepayid = wxPayPayJSParam.getPrepayid();
			String outTradeNoStr = wxPayPayJSParam.getOutTradeNoStr();
			SharedPreferenceUtils.setMemory("out_trade_no", outTradeNoStr);
			
			// 注册 API
			IWXAPI msgApi = WXAPIFactory.createWXAPI(this, APP_ID);
			msgApi.registerApp(APP_ID);
						
			PayReq req = new PayReq();
			req.appId = APP_ID;
			req.partnerId = MCH_ID;
			req.prepayId = prepayid;
			String nonceStr = WxPayUtil.genNonceStr();
			req.nonceStr = nonceStr;
			// Whole seconds since the epoch; for example, 123456789012 ms becomes "123456789".
			req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
			req.packageValue = "Sign=WXPay";

			// The signature map holds the same values as req under the lowercase keys appid,
			// noncestr, package, partnerid, prepayid and timestamp, so req.sign covers exactly the
			// fields that are sent.
			Map<String, String> map = new HashMap<String, String>();
			map.put("appid", req.appId);
			map.put("noncestr", req.nonceStr);
			map.put("package", req.packageValue);
			map.put("partnerid", req.partnerId);
			map.put("prepayid", req.prepayId);
			map.put("timestamp", req.timeStamp);
			req.sign = WxPayUtil.getSign(map);
			
			msgApi.sendReq(req);
		}
		
		/**
		 * 付款
		 * 
		 * @param prepayid
		 */
		@JavascriptInterface
		public void doPay(String prepayid){
			System.out.println("prepayid------------>"+prepayid);
			// Builds the same signed PayReq as pay, but takes only a prepay id and leaves the
			// stored out_trade_no unchanged.
			SharedPreferenceUtils.setMemory("pay_type", "doPay");
			
			// 注册 API
			IWXAPI msgApi = WXAPIFactory.createWXAPI(this, APP_ID);
			msgApi.registerApp(APP_ID);
						
			PayReq req = new PayReq();
			req.appId = APP_ID;
			req.partnerId = MCH_ID;
			req.prepayId = prepayid;
			String nonceStr = WxPayUtil.genNonceStr();
			req.nonceStr = nonceStr;
			req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
			req.packageValue = "Sign=WXPay";

			Map<String, String> map = new HashMap<String, String>();
			map.put("appid", req.appId);
			map.put("noncestr", req.nonceStr);
			map.put("package", req.packageValue);
			map.put("partnerid", req.partnerId);
			map.put("prepayid", req.prepayId);
			map.put("timestamp", req.timeStamp);
			req.sign = WxPayUtil.getSign(map);	
	
			msgApi.sendReq(req);
		}
		/**
		 * Queries the order stored as out_trade_no. doInBackground posts the query off the UI
		 * thread, and onPostExecute, on the UI thread, maps the reply onto WxPayResult and pushes
		 * it into the page.
		 */
		private class OrderqueryTask extends AsyncTask<Void, Void, Map<String, String>> {

			@Override
			protected Map<String, String> doInBackground(Void... params) {
				
				String url = String.format("https://api.mch.weixin.qq.com/pay/orderquery");

				Map<String, String> map = new HashMap<String, String>();
				map.put("appid", APP_ID);
				map.put("mch_id", MCH_ID);
				map.put("nonce_str", WxPayUtil.genNonceStr());
				// An empty string if no order number has been stored yet.
				map.put("out_trade_no",SharedPreferenceUtils.getMemory("out_trade_no", "", String.class));

				String sign = WxPayUtil.getSign(map);
				map.put("sign", sign);

				String orderXML = WxPayUtil.toXml(map);
				String entity = null;
				try {
					entity = new String(orderXML.getBytes(), "ISO8859-1");
				} catch (UnsupportedEncodingException e) {
					LoggerUtils.error(e);
				}

				byte[] buf = Util.httpPost(url, entity);

				String content = new String(buf);
				LoggerUtils.debug(TAG, content);
				
				// May be null; onPostExecute then does nothing, and the page gets no callback.
				return WxPayUtil.decodeXml(content);
			}

			@Override
			protected void onPostExecute(Map<String, String> orderqueryMap) {
				super.onPostExecute(orderqueryMap);
				// Checks run in order: return_code, then result_code, then trade_state. Success
				// needs all three to equal SUCCESS. Example: SUCCESS, SUCCESS, NOTPAY gives
				// success false with the "not paid" message.
				if (orderqueryMap != null){
					WxPayResult wxPayResult = new WxPayResult();
					String return_code = orderqueryMap.get("return_code");
					if("SUCCESS".equals(return_code)){
						String result_code = orderqueryMap.get("result_code");
						if("SUCCESS".equals(result_code)){
							String trade_state = orderqueryMap.get("trade_state");
							if("SUCCESS".equals(trade_state)){
								wxPayResult.setSuccess(true);
							}else{
								wxPayResult.setSuccess(false);
							    if("REFUND".equals(trade_state)){
									wxPayResult.setErrorMsg("转入退款");
								}else if("NOTPAY".equals(trade_state)){
									wxPayResult.setErrorMsg("未支付");
								}else if("CLOSED".equals(trade_state)){
								    wxPayResult.setErrorMsg("已关闭");
								}else if("REVOKED".equals(trade_state)){
									wxPayResult.setErrorMsg("已撤销（刷卡支付）");
								}else if("USERPAYING".equals(trade_state)){
									wxPayResult.setErrorMsg("用户支付中");
								}else if("PAYERROR".equals(trade_state)){
									// A trade_state not listed here leaves errorMsg unset.
									wxPayResult.setErrorMsg("支付失败");
								}
							}
						}else{
							wxPayResult.setSuccess(false);
							wxPayResult.setErrorMsg(orderqueryMap.get("err_code_des"));
						}
					}else{
						wxPayResult.setSuccess(false);
						wxPayResult.setErrorMsg(orderqueryMap.get("return_msg"));
					}
					
					String wxPayResultStr = JsonUtil.toJson(wxPayResult);
					LoggerUtils.debug(TAG, wxPayResultStr);
					// The result JSON is wrapped in single quotes and passed to the page's
					// mobilePayReturn function.
					String url = "javascript:mobilePayReturn('" + wxPayResultStr + "')";
					
				    tbcWebView.loadUrl(url);
				}
			}
		}

}
