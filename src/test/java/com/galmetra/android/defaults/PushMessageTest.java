/*
 * Checks how push messages are routed. message() builds a message with a fixed title and text and
 * an extra map filled from alternating key/value arguments. click() passes it to the push agent's
 * notification click handler and returns the activity that was started. One test maps each
 * messageType to its screen and extras; the other asks the message handler for two offline
 * notifications in a row and compares their number field.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galmetra.android.defaults.tam.view.TamMainActivity;
import com.galmetra.android.defaults.tam.view.TamWebViewActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

public class PushMessageTest extends AppTestBase {

	/**
	 * Arguments are read in pairs, key then value, so an odd count makes extras[i + 1] throw
	 * ArrayIndexOutOfBoundsException; message("messageType", "offline_push_msg") yields a
	 * one-entry map.
	 */
	private static UMessage message(String... extras) {
		UMessage msg = new UMessage();
		msg.title = "通知";
		msg.text = "内容";
		msg.extra = new HashMap<String, String>();
		for (int i = 0; i < extras.length; i += 2) {
			msg.extra.put(extras[i], extras[i + 1]);
		}
		return msg;
	}

	/**
	 * The handler is given the application as its context, so the started intent is read from the
	 * application's shadow; reading it consumes it, so each click() sees only its own start.
	 */
	private Intent click(UMessage msg) {
		Application app = RuntimeEnvironment.getApplication();
		PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, msg);
		return shadowOf(app).getNextStartedActivity();
	}

	/** A click on each message type opens its screen. */
	@Test
	public void clickOpensScreenOfType() throws Exception {
		assertEquals(TamMainActivity.class.getName(), click(message("messageType", "PUBLISH_ACTIVITY", "title", "年会")).getComponent().getClassName());
		Intent material = click(message("messageType", "PUBLISH_MATERIAL", "activityId", "a1", "groupId", "g1"));
		assertEquals(TamMainActivity.class.getName(), material.getComponent().getClassName());
		assertEquals("a1", material.getStringExtra("activityId"));
		assertEquals("g1", material.getStringExtra("groupId"));
		// Offline messages do not open a module screen: they relaunch MainActivity with
		// ACTION_MAIN.
		Intent offline = click(message("messageType", "offline_push_msg"));
		assertEquals(MainActivity.class.getName(), offline.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, offline.getAction());
		// A custom link is passed on unchanged as the web_url extra of TamWebViewActivity.
		Intent link = click(message("messageType", "custom_link", "link_url_content", "http://127.0.0.1/news.html"));
		assertEquals(TamWebViewActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("http://127.0.0.1/news.html", link.getStringExtra("web_url"));
		// Events from the four clicks are recorded asynchronously, so their count is polled until
		// it reaches three.
		waitFor(() -> events().size() == 3);
	}

	/** Each offline message's notification carries the grown count. */
	@Test
	public void offlineNotificationCountsUp() {
		Application app = RuntimeEnvironment.getApplication();
		UmengMessageHandler handler = PushAgent.getInstance(app).getMessageHandler();
		// The same handler returns 1 and then 2, so the count is kept between calls rather than
		// taken from the message.
		assertEquals(1, handler.getNotification(app, message("messageType", "offline_push_msg")).number);
		assertEquals(2, handler.getNotification(app, message("messageType", "offline_push_msg")).number);
	}
}
