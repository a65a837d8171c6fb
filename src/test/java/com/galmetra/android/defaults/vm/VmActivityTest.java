/*
 * Tests VmActivity's meeting list after sign-in, whose adapter holds a loading header at position
 * 0 and one row per server day after it. Taps on future and past meetings give toasts. Today's
 * meeting gives a download dialog until a client package is registered with a launcher entry; the
 * tap then starts that client with the meeting extras, the phone package on a normal screen and
 * the pad one on xlarge. Eleven days from one load stay eleven rows on scrolling to the end, and
 * the hidden header takes no height.
 */
package com.galmetra.android.defaults.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.mc.comp.listview.TbcListView;
import com.galmetra.android.defaults.vm.model.enums.VmConstants;
import com.galmetra.android.defaults.vm.view.VmActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import openserver.OpenServer;

public class VmActivityTest extends AppTestBase {

	/** Days from the server (yesterday, today, in two days) with today's marked; taps by meeting state. */
	@Test
	public void listsDaysAndHandlesMeetingTaps() throws Exception {
		signIn("zhangsan", "123456");
		VmActivity activity = Robolectric.buildActivity(VmActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.vm_index_list);
		ListAdapter adapter = list.getAdapter();
		waitFor(() -> adapter.getCount() == 4); // loading header + 3 days
		// Positions 1 to 3 skip the loading header at position 0.
		View yesterday = adapter.getView(1, null, list), today = adapter.getView(2, null, list), later = adapter.getView(3, null, list);
		assertEquals(View.INVISIBLE, yesterday.findViewById(R.id.vm_index_list_item_today).getVisibility());
		assertEquals(View.VISIBLE, today.findViewById(R.id.vm_index_list_item_today).getVisibility());
		ViewGroup laterMeetings = later.findViewById(R.id.vm_index_list_item_meeting_list);
		assertEquals(2, laterMeetings.getChildCount());
		assertEquals("09:00", ((TextView) laterMeetings.getChildAt(0).findViewById(R.id.vm_index_meeting_time)).getText().toString());
		assertEquals("新产品培训", ((TextView) laterMeetings.getChildAt(1).findViewById(R.id.vm_index_meeting_title)).getText().toString());

		tap(later);
		assertEquals("会议尚未开始", ShadowToast.getTextOfLatestToast());
		tap(yesterday);
		assertEquals("会议已结束", ShadowToast.getTextOfLatestToast());
		tap(today); // conference app missing: download offer
		assertNotNull(ShadowDialog.getLatestDialog());

		ComponentName app = new ComponentName(VmConstants.infowarelabPckName_phone, "conf.Main");
		// Registering the package with a MAIN/LAUNCHER filter is what turns the next tap on
		// today's meeting from the download dialog into a launch.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, launcher);
		tap(today);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(VmConstants.infowarelabPckName_phone, started.getComponent().getPackageName());
		// The extras carry today's meeting id and password and the signed-in user's name; site is
		// only checked to be present.
		assertEquals("m2", started.getStringExtra("confid"));
		assertEquals("k1002", started.getStringExtra("password"));
		assertEquals("张三", started.getStringExtra("userName"));
		assertNotNull(started.getStringExtra("site"));
	}

	/** On a tablet, a valid meeting opens the tablet client when only that one is installed. */
	@Test
	@Config(qualifiers = "xlarge")
	public void tabletOpensTheTabletClient() throws Exception {
		signIn("zhangsan", "123456");
		VmActivity activity = Robolectric.buildActivity(VmActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.vm_index_list);
		waitFor(() -> list.getAdapter().getCount() == 4);
		ComponentName app = new ComponentName(VmConstants.infowarelabPckName_pad, "conf.Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, launcher);
		tap(list.getAdapter().getView(2, null, list));
		assertEquals(VmConstants.infowarelabPckName_pad, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	/** Eleven meeting days come in one call: reaching the end asks no more; the hidden loading header takes no room. */
	@Test
	public void elevenDaysStayElevenRows() throws Exception {
		// The fixture's three meeting days become eleven: eight copies of the first meeting, with
		// dayOffset 3 to 10, are appended before the activity loads.
		JsonArray meetings = OpenServer.data().getAsJsonArray("meetings");
		for (int day = 3; day < 11; day++) {
			// deepCopy keeps the new dayOffset off the original first meeting.
			JsonObject m = meetings.get(0).getAsJsonObject().deepCopy();
			m.addProperty("dayOffset", day);
			meetings.add(m);
		}
		signIn("zhangsan", "123456");
		VmActivity activity = Robolectric.buildActivity(VmActivity.class).setup().get();
		TbcListView list = activity.findViewById(R.id.vm_index_list);
		waitFor(() -> list.getAdapter().getCount() == 12); // loading header + 11 days
		// Child 0 is the loading header; a height of 0 shows it takes no room while hidden.
		assertEquals(0, list.getChildAt(0).getHeight());
		// The onScroll arguments say first visible 0, 12 visible and 12 in all, so the list
		// reports its end as reached.
		list.onScroll(list, 0, 12, 12);
		// The pause and the idle give any further load time to finish; a count still at 12 shows
		// that no further load added rows.
		Thread.sleep(1000);
		idle();
		assertEquals(12, list.getAdapter().getCount());
	}

	/**
	 * Clicks the title layout of the day's first meeting and calls idle() before the caller checks
	 * toasts, dialogs or started activities.
	 */
	private void tap(View day) {
		ViewGroup meetings = day.findViewById(R.id.vm_index_list_item_meeting_list);
		meetings.getChildAt(0).findViewById(R.id.vm_index_meeting_title_layout).performClick();
		idle();
	}
}
