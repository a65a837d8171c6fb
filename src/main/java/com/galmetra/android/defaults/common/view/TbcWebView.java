/*
 * A WebView subclass that enables JavaScript, zoom and database storage. It keeps navigation on
 * the host of the page being shown and hands links to other hosts to an outside app. It can also
 * lay a loading view over the page while it loads. Only the constructor that takes just an
 * AttributeSet reads the loading layout from XML and runs the setup; the other two keep WebView's
 * defaults. Once a loading view exists, its WebViewClient replaces the first one and shows or
 * hides the view as pages start and finish. The view destroys itself when detached from its
 * window.
 */
package com.galmetra.android.defaults.common.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.galmetra.android.defaults.R;

public class TbcWebView extends WebView {

	public static final String jsObjectName = "mobile_android";

	Context context;

	public TbcWebView(Context context) {
		super(context);
		this.context = context;
	}

	public TbcWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public TbcWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(attrs);
		initWebView();
	}

	private void init(AttributeSet attrs) {
		// Index 0 is the first attribute of the TbcWebView styleable. If it is unset, resId is 0
		// and inflate throws. The exception is printed and loadingView stays null, so no overlay
		// is added. The TypedArray is recycled after the catch, so this happens even when
		// inflation fails.
		TypedArray tdarr = context.obtainStyledAttributes(attrs, R.styleable.TbcWebView);
		int resId = tdarr.getResourceId(0, 0);
		LayoutInflater inflater = LayoutInflater.from(context);
		try {
			loadingView = inflater.inflate(resId, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tdarr.recycle();
	}

	private void initWebView() {
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setDatabaseEnabled(true);
		// Records the URL of each link navigation on the page's host. Returning false lets the
		// WebView load the URL itself.
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A true result from openOutside means the link was handed off or dropped, so the
				// WebView must not load it. Only links kept on the same host are recorded.
				if (openOutside(url)) {
					return true;
				}
				currentUrl = url;
				return false;
			}
		});
		setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back is consumed only on key down and only when there is history. Otherwise
				// false lets the host handle the key.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
						&& canGoBack()) {
					goBack();
					return true;
				} else {
					return false;
				}
			}
		});
		// Runs last, so when a loading view exists, its client replaces the one set above. In that
		// case currentUrl is no longer recorded, and getCurrentUrl returns getUrl().
		initLoadingView();
	}

	/**
	 * 是否开启缓存
	 * @param isEnabled 是否缓存
	 */
	public void setCacheEnabled(boolean isEnabled) {
		// Enabled mode prefers cached pages over the network and turns on DOM, database and app
		// cache storage. Disabled mode first deletes the two cache databases, then bypasses the
		// cache.
		if (isEnabled) {
			WebSettings webSettings = getSettings();
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webSettings.setDomStorageEnabled(true);
			webSettings.setDatabaseEnabled(true);
			webSettings.setAppCacheEnabled(true);
		} else {
			clearCache();
			WebSettings webSettings = getSettings();
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
	}

	/**
	 * 清除缓存
	 */
	public void clearCache() {
		// A no-argument overload, separate from WebView.clearCache(boolean). It only deletes the
		// two named app databases through the Context.
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
	}

	private String currentUrl;

	/**
	 * currentUrl is null until the first client records an in-page link navigation. Until then,
	 * the URL reported by the WebView is returned.
	 */
	public String getCurrentUrl() {
		if (currentUrl == null) {
			return getUrl();
		}
		return currentUrl;
	}

	/**
	 * Keeps the pages beside the mobile_android bridge on the host of the page shown: a link to
	 * another host is not loaded here but handed to the app that the system has for it.
	 */
	public boolean openOutside(String url) {
		// For example, a link with the same host as the shown page returns false and loads here. A
		// mailto link has no host, so it goes outside. String.valueOf turns a null page URL into
		// the text "null", whose host is null, so no link matches then.
		Uri link = Uri.parse(url);
		if (link.getHost() != null && link.getHost().equals(Uri.parse(String.valueOf(getUrl())).getHost())) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, link);
		// When no app can handle the intent, the link is dropped but true is still returned. The
		// WebView then does not load it either.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		}
		return true;
	}

	private View loadingView;

	private void initLoadingView() {
		if (this.getLoadingView() != null) {
			// Wraps the loading view in a full-size FrameLayout added as a child of the WebView,
			// so it covers the page content.
			FrameLayout root = new FrameLayout(context);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			addView(root, lp);
			root.addView(loadingView);
			setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// This client only diverts off-host links. It does not update currentUrl.
					return openOutside(url);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Hidden when a page finishes and shown again when the next page starts. The
					// overlay therefore tracks each load.
					loadingView.setVisibility(View.GONE);
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					loadingView.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/**
	 * Replaces the loading view and installs the overlay and its client. Passing null skips both,
	 * and the current client stays in place.
	 */
	public void setLoadingView(View loadingView) {
		this.loadingView = loadingView;
		initLoadingView();
	}

	public View getLoadingView() {
		return loadingView;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The WebView is destroyed as soon as it leaves its window, so it cannot be attached and
		// used again.
		destroy();
	}
}
