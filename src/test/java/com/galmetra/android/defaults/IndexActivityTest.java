/*
 * Tests the index screen after sign-in: the four tabs and their target screens, the one-time
 * guide, and the unread badge driven by the eim_contact table and local broadcasts. It also covers
 * switching tabs by broadcast, the quit prompt, hiding the chat tab through the cloud setting, and
 * module-entry analytics reaching the server. Each test builds a fresh IndexActivity through
 * Robolectric's full lifecycle and keeps it in index for the broadcast helper.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.eim.view.EimMainActivity;
import com.galmetra.android.defaults.home.model.domain.CloudSetting;
import com.galmetra.android.defaults.home.view.HomeActivity;
import com.galmetra.android.defaults.me.view.MeMainActivity;
import com.galmetra.android.defaults.tam.view.TamMainActivity;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.mdl.core.MDL;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTabHost;

public class IndexActivityTest extends AppTestBase {
	/**
	 * Set by start(); broadcast() needs it, so start must run first.
	 */
	private IndexActivity index;

	@Before
	public void signInFirst() {
		// Every test begins already signed in as the same known user.
		signIn("zhangsan", "123456");
	}

	private IndexActivity start() {
		// setup() drives create, start, post-create, resume and visible, so the screen is fully
		// shown.
		return index = Robolectric.buildActivity(IndexActivity.class).setup().get();
	}

	private void broadcast(String action) {
		// Sent through the activity's local broadcast manager, then the looper is idled so the
		// receiver runs before any assertion.
		LocalBroadcastManager.getInstance(index).sendBroadcast(new Intent(action));
		idle();
	}

	private JsonObject event(String eventId) {
		// Returns the first recorded event with that id, or null; later duplicates are ignored.
		for (JsonElement e : events()) {
			if (eventId.equals(e.getAsJsonObject().get("eventId").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Four tab intents, the guide until one tap, the unread badge, the switching broadcasts, back asks to quit. */
	@Test
	public void tabsGuideBadgeBroadcastsAndQuit() throws Exception {
		start();
		ShadowTabHost tabs = shadowOf(index.getTabHost());
		Class<?>[] screens = {HomeActivity.class, EimMainActivity.class, TamMainActivity.class, MeMainActivity.class};
		String[] tags = {"tab_tag_home", "tab_tag_communication", "tab_tag_activities", "tab_tag_user"};
		// Screens and tags are matched by position in the two arrays.
		for (int i = 0; i < 4; i++) {
			assertEquals(screens[i].getName(), shadowOf(tabs.getSpecByTag(tags[i])).getContentAsIntent().getComponent().getClassName());
		}
		View guide = index.findViewById(R.id.home_guide_img);
		assertEquals(View.VISIBLE, guide.getVisibility());
		// A single tap hides the guide.
		guide.performClick();
		assertEquals(View.GONE, guide.getVisibility());

		TextView badge = (TextView) index.findViewById(R.id.index_eim_badge);
		// With no unread rows the badge is hidden but still takes its space.
		assertEquals(View.INVISIBLE, badge.getVisibility());
		// Inserts one contact with 99 unread; the broadcast makes the screen count again.
		MDL.getMDL().execSql("INSERT INTO eim_contact (user_id, un_read_count) VALUES (?, ?)", new String[]{"u2", "99"});
		broadcast("action_unread_msg_count_changed");
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("99", badge.getText().toString());
		// 100 unread no longer shows as a number, so the badge switches to dots while 99 still
		// shows digits.
		MDL.getMDL().execSql("UPDATE eim_contact SET un_read_count = ?", new String[]{"100"});
		broadcast("action_unread_msg_count_changed");
		assertEquals("···", badge.getText().toString());

		// Opening the activities tab first proves that the next broadcast actually moves to chat.
		broadcast("index_open_tam");
		assertEquals("tab_tag_activities", index.getTabHost().getCurrentTabTag());
		broadcast("index_open_im");
		assertEquals("tab_tag_communication", index.getTabHost().getCurrentTabTag());

		// Back is sent as a key-down event only.
		index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Confirming the quit dialog finishes the index activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(index.isFinishing());
		// A new instance still hides the guide, so the earlier tap was saved.
		assertEquals(View.GONE, start().findViewById(R.id.home_guide_img).getVisibility());
	}

	/** Chat off in the cloud setting hides its tab; a tab tap records the module entry; the start entrance reaches the server. */
	@Test
	public void chatOffAndModuleEntry() throws Exception {
		CloudSetting setting = new CloudSetting();
		setting.setEnableChat(false);
		// Set before start, because the screen reads it while building the tabs.
		ApplicationContext.cloudSetting = setting;
		start();
		assertEquals(View.GONE, index.findViewById(R.id.index_tab_communication).getVisibility());
		// Taps the tab's view directly rather than going through the TabHost API.
		index.findViewById(R.id.index_tab_activities).performClick();
		assertEquals("tab_tag_activities", index.getTabHost().getCurrentTabTag());
		// Checks the analytics begin call through the agent's log line.
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("onEventBegin tam_activity_manage")));
		// Events reach the server asynchronously, so the test polls until both have arrived.
		waitFor(() -> event("module_enter") != null && event("entrance_start") != null);
		assertEquals("tam_activity_manage", event("module_enter").get("param1").getAsString());
		assertEquals("活动", event("module_enter").get("param2").getAsString());
		// The start entrance event names the welcome page as its source.
		assertEquals("WELCOME_PAGE", event("entrance_start").get("param1").getAsString());
		assertEquals("galmetra", event("entrance_start").get("corpCode").getAsString());
	}
}
