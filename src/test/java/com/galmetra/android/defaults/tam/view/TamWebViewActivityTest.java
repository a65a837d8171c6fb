/*
 * Checks TamWebViewActivity: the URL it builds from its extras, how it takes the page title, the
 * image viewer it starts, how it routes link clicks and its close and material callbacks. open()
 * builds the activity from intent extras, and titleAfterPageTitle feeds a title through the web
 * chrome client and reads the title view back. Link routing is checked twice: a link on the page's
 * own host loads in the web view, and a link on another host goes to an external activity.
 */
package com.galmetra.android.defaults.tam.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.common.view.CommonShowImageActivity;
import com.galmetra.android.defaults.common.view.TbcWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TamWebViewActivityTest extends AppTestBase {

	/**
	 * isTitleFixed is always true here, so only the web_title extra decides whether the page title
	 * is used.
	 */
	private TamWebViewActivity open(String title) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), TamWebViewActivity.class)
				.putExtra("web_url", "http://127.0.0.1/act#/detail").putExtra("enter_from", "TAM")
				.putExtra("web_title", title).putExtra("isTitleFixed", true);
		return Robolectric.buildActivity(TamWebViewActivity.class, in).setup().get();
	}

	private String titleAfterPageTitle(TamWebViewActivity a, String pageTitle) {
		TbcWebView web = a.findViewById(R.id.tam_webview_tbcwebview);
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, pageTitle);
		return ((TextView) a.findViewById(R.id.tam_webview_title_tv)).getText().toString();
	}

	/** Formatted link, title from the page unless fixed, links of its host only, image viewer, close, material id. */
	@Test
	public void tamWebPage() {
		TamWebViewActivity a = open(null);
		String url = shadowOf((TbcWebView) a.findViewById(R.id.tam_webview_tbcwebview)).getLastLoadedUrl();
		// The loaded URL gains a query with app_id and from=TAM inserted before the #/detail
		// fragment, which stays at the end.
		assertTrue(url, url.startsWith("http://127.0.0.1/act?app_id=") && url.contains("&from=TAM&")
				&& url.endsWith("#/detail"));
		// With no web_title the page's own title replaces the header, even though isTitleFixed is
		// set.
		assertEquals("活动详情", titleAfterPageTitle(a, "活动详情"));
		assertEquals("固定标题", titleAfterPageTitle(open("固定标题"), "活动详情"));

		// The first argument is the tapped image and the second is a JSON array of all images, so
		// the viewer opens at index 1 with a save button.
		a.getMicroCourseUrl("http://127.0.0.1/b.png", "[\"http://127.0.0.1/a.png\",\"http://127.0.0.1/b.png\"]");
		Intent shown = shadowOf(a).getNextStartedActivity();
		assertEquals(CommonShowImageActivity.class.getName(), shown.getComponent().getClassName());
		CommonShowImageActivity viewer = Robolectric.buildActivity(CommonShowImageActivity.class, shown).setup().get();
		assertEquals(1, ((ViewPager) viewer.findViewById(R.id.common_show_image_pager)).getCurrentItem());
		assertTrue(viewer.findViewById(R.id.common_show_image_save_btn).isShown());

		TbcWebView web = a.findViewById(R.id.tam_webview_tbcwebview);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/act/2")); // loaded once, here
		assertEquals("http://127.0.0.1/act/2", shadowOf(web).getLastLoadedUrl());
		// Registers an activity that handles http VIEW intents so a link to another host has
		// somewhere to open.
		ComponentName browser = new ComponentName("browser", "browser.Main");
		IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
		links.addCategory(Intent.CATEGORY_DEFAULT);
		links.addDataScheme("http");
		shadowOf(a.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(a.getPackageManager()).addIntentFilterForActivity(browser, links);
		// Returns true while the web view keeps its last URL, and the link is handed to a VIEW
		// intent carrying the same address.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/x"));
		assertEquals("http://127.0.0.1/act/2", shadowOf(web).getLastLoadedUrl()); // another host: not beside the bridge
		assertEquals("http://other.example/x", shadowOf(a).getNextStartedActivity().getDataString());

		// The material id is kept in a static field rather than on the activity instance.
		a.getFinishedMaterial("m1");
		assertEquals("m1", TamWebViewActivity.actMatId);
		a.goToActivityListPage();
		assertTrue(a.isFinishing());
	}
}
