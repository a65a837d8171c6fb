/*
 * Abstract activity that hosts a WeChat Pay web page and sends payment results back into that
 * page. init builds the screen and calls the subclass hooks in a fixed order: initData,
 * initTitleLayout, setTitle, then initWebView. It then installs the chrome client and the
 * JavaScript bridge, and registers a local broadcast receiver. When a pay result is broadcast, the
 * receiver either passes the raw code to the page's PayReturn, or shows a message and, on code 0,
 * starts an order query. The query's decoded result reaches the page through mobilePayReturn.
 * onDestroy unregisters the receiver and destroys the web view.
 */
package com.galmetra.android.defaults.mc.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.common.view.TbcWebView;
import com.galmetra.android.defaults.util.WxPayUtil;
import com.galmetra.android.defaults.wxapi.WxPayJsInterface;
import com.galmetra.android.defaults.wxapi.domain.WxPayResult;
import com.galmetra.android.mc.log.LoggerUtils;
import com.galmetra.android.mc.storage.SharedPreferenceUtils;
import com.galmetra.paas.sdk.util.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import net.sourceforge.simcpux.Util;

/**
 * 微信支付网页的基类
 *
 */
@SuppressWarnings("deprecation")
public abstract class BaseWxPayWebviewActivity extends BaseActivity {

	/**************************************************
	 * activity 元素
	 **************************************************/
	private FrameLayout videoview;// 视频内容布局
	/**************************************************
	 * view控件
	 **************************************************/
	private TbcWebView mWebView;// 网页视图层
	private View titleLayout;// 标题布局
	private TextView titleTextView;

	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;

	/**
	 * 广播
	 */
	private LocalBroadcastReceiver localReceiver;

	/**************************************************
	 * activity生命周期
	 **************************************************/
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void init() {
		super.init();
		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.base_wx_pay_webview);
		// initData runs before the other subclass hooks, so a subclass can use its data when
		// building the title and configuring the web view.
		initData();
		LinearLayout mMainLayout = (LinearLayout) findViewById(R.id.base_wx_pay_webview_layout);
		titleLayout = initTitleLayout();
		// Index 0 puts the subclass title bar above the web view in the vertical layout.
		mMainLayout.addView(titleLayout, 0);
		// The returned TextView is where onReceivedTitle writes page titles. It may be null, which
		// that method tolerates.
		titleTextView = setTitle();
		videoview = (FrameLayout) findViewById(R.id.video_view);
		mWebView = (TbcWebView) findViewById(R.id.base_wx_pay_webview);
		initWebView(mWebView);
		mWebView.setWebChromeClient(new MyWebChromeClient());
		// Page scripts reach WxPayJsInterface under the name TbcWebView.jsObjectName, which is how
		// the page starts a payment.
		mWebView.addJavascriptInterface(new WxPayJsInterface(this), TbcWebView.jsObjectName);
		initBroadCast();
	}

	/**
	 * 初始化广播
	 */
	private void initBroadCast() {
		localReceiver = new LocalBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with this exact action are received, so the sender must use the same
		// string.
		filter.addAction("com.galmetra.android.defaults.wxapi.WXPayEntryActivity");
		LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The guard skips unregistering when no receiver was created.
		if (localReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
		}
		// 释放占用的资源
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		// Views are detached from the window before the web view is destroyed.
		view.removeAllViews();
		if (mWebView != null) {
			mWebView.destroy();
		}
	}

	/**************************************************
	 * 从子类中获取数据
	 **************************************************/
	protected abstract void initData();

	/**
	 * 定义标题layout
	 */
	protected abstract View initTitleLayout();

	/**
	 * 设置标题
	 */
	protected abstract TextView setTitle();

	/**
	 * 初始化webview
	 */
	protected abstract void initWebView(TbcWebView webView);

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			String specialTitle = "http://" + title;
			if (!specialTitle.equals(view.getUrl())) {
				if (titleTextView != null) {
					titleTextView.setText(title);
				}
			}
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			mWebView.setVisibility(View.GONE);
			// Only one full-screen custom view is kept; a second request is answered at once
			// through its own callback.
			if (xCustomView != null) {
				callback.onCustomViewHidden();
			} else {
				videoview.addView(view);
				xCustomView = view;
				xCustomViewCallback = callback;
				videoview.setVisibility(View.VISIBLE);
				titleLayout.setVisibility(View.GONE);
				// 设置屏幕将为横屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}

		@Override
		public void onHideCustomView() {
			// Returning when nothing is shown keeps the stored callback from being invoked twice.
			if (xCustomView == null)
				return;
			xCustomView.setVisibility(View.GONE);
			videoview.removeView(xCustomView);
			xCustomView = null;
			videoview.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();
			mWebView.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.VISIBLE);
			// 设置屏幕将为竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * 微信订单获取任务
	 */
	private class OrderqueryTask extends AsyncTask<Void, Void, Map<String, String>> {

		@Override
		protected Map<String, String> doInBackground(Void... params) {
			String url = String.format("https://api.mch.weixin.qq.com/pay/orderquery");
			Map<String, String> map = new HashMap<String, String>();
			map.put("appid", "YOUR_WX_APP_ID");
			map.put("mch_id", "YOUR_MCH_ID");
			// The nonce goes in before signing so the signature covers it. "sign" is added after
			// getSign, so it is not part of its own input.
			map.put("nonce_str", WxPayUtil.genNonceStr());
			// The order number saved under "out_trade_no" is read from memory storage, with an
			// empty string if none was stored.
			map.put("out_trade_no", SharedPreferenceUtils.getMemory("out_trade_no", "", String.class));
			String sign = WxPayUtil.getSign(map);
			map.put("sign", sign);
			String xmlString = WxPayUtil.toXml(map);
			
			String entity = null;
			try {
				// The XML is turned into the default charset's bytes and re-read as an ISO-8859-1
				// string before posting.
				entity = new String(xmlString.getBytes(), "ISO8859-1");
			} catch (UnsupportedEncodingException e) {
				LoggerUtils.error(e);
			}
			byte[] buf = Util.httpPost(url, entity);
			String content = new String(buf);
			LoggerUtils.debug("WxPayJsInterface", content);
			// The decoded map is handed to onPostExecute on the UI thread.
			Map<String, String> decodeXml = WxPayUtil.decodeXml(content);
			return decodeXml;
		}

		@Override
		protected void onPostExecute(Map<String, String> map) {
			super.onPostExecute(map);
			// A null map sends nothing to the page.
			if (map != null) {
				WxPayResult result = new WxPayResult();
				// 通信是否成功
				String returnCode = map.get("return_code");
				// Three levels are checked in order: return_code, then result_code, then
				// trade_state. For example, SUCCESS, SUCCESS, NOTPAY gives success false with
				// "未支付". A trade state not listed below leaves errorMsg unset.
				if ("SUCCESS".equals(returnCode)) {
					// 业务是否成功
					String resultCode = map.get("result_code");
					if ("SUCCESS".equals(resultCode)) {
						// 支付是否成功
						String tradeState = map.get("trade_state");
						if ("SUCCESS".equals(tradeState)) {
							result.setSuccess(true);
						} else {
							result.setSuccess(false);
							if ("REFUND".equals(tradeState)) {
								result.setErrorMsg("转入退款");
							} else if ("NOTPAY".equals(tradeState)) {
								result.setErrorMsg("未支付");
							} else if ("CLOSED".equals(tradeState)) {
								result.setErrorMsg("已关闭");
							} else if ("REVOKED".equals(tradeState)) {
								result.setErrorMsg("已撤销（刷卡支付）");
							} else if ("USERPAYING".equals(tradeState)) {
								result.setErrorMsg("用户支付中");
							} else if ("PAYERROR".equals(tradeState)) {
								result.setErrorMsg("支付失败");
							}
						}
					} else {
						result.setSuccess(false);
						result.setErrorMsg(map.get("err_code_des"));
					}

				} else {
					result.setSuccess(false);
					result.setErrorMsg(map.get("return_msg"));
				}
				//将返回结果转成json字符串
				String json = JsonUtil.toJson(result);
				LoggerUtils.debug("WxPayJsInterface", json);
				// 转义后放入js单引号字符串中
				String escapedJson = json == null ? null : json.replace("\\", "\\\\").replace("'", "\\'");
				String js = "javascript:mobilePayReturn('" + escapedJson + "')";
				mWebView.loadUrl(js);
			}
		}
	}

	/**
	 * 本地广播接收器
	 */
	private class LocalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra defaults to 100, which falls to the default branch and shows "支付失败".
			int code = intent.getIntExtra("wxpay_result", 100);
			String payType = intent.getStringExtra("pay_type");
			// For "doPay" the raw code goes straight to the page's PayReturn, with no message and
			// no order query.
			if ("doPay".equals(payType)) {
				String js = "javascript:PayReturn('" + code + "')";
				mWebView.loadUrl(js);
			} else {
				switch (code) {
				// Code 0 shows a message and then queries the order, so the page receives the
				// queried trade state rather than the broadcast code.
				case 0: {
					ActivityUtils.showShortMessage("支付成功");
					OrderqueryTask task = new OrderqueryTask();
					task.execute();
					break;
				}
				case -1: {
					ActivityUtils.showShortMessage("支付发生错误");
					break;
				}
				case -2: {
					ActivityUtils.showShortMessage("用户取消支付");
					break;
				}
				default:
					ActivityUtils.showShortMessage("支付失败");
					break;
				}
			}
		}

	}
}
