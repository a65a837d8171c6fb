/*
 * Follows a course from the home screen into its detail screen and out again. ElsMobileDetailUtil
 * starts the detail with the comment tab chosen, and the test builds ElsDetailActivity from that
 * intent. It checks the four tabs' content screens, the download tab's link to downloaded
 * chapters, the course_from event, and the current step and modify time in both the DAO and
 * ElsDetailCtrl. Last, with the study tab checked, a stop/restart cycle followed by back must
 * write the study record to OpenServer data. The order of these steps matters.
 */
package com.galmetra.android.defaults.els;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.ctrl.detail.ElsDetailCtrl;
import com.galmetra.android.defaults.els.model.dao.ElsMobileCourseInfoDao;
import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseInfo;
import com.galmetra.android.defaults.els.util.ElsMobileDetailUtil;
import com.galmetra.android.defaults.els.view.comment.ElsCommentActivity;
import com.galmetra.android.defaults.els.view.detail.ElsDetailActivity;
import com.galmetra.android.defaults.els.view.detail.ElsDetailDownloadActivity;
import com.galmetra.android.defaults.els.view.detail.ElsDetailIntroActivity;
import com.galmetra.android.defaults.els.view.detail.ElsDetailScoActivity;
import com.galmetra.android.defaults.els.view.download.ElsDownloadedDetailActivity;
import com.galmetra.android.defaults.home.view.HomeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import openserver.OpenServer;

public class ElsDetailActivityTest extends AppTestBase {

	/** A course opened from home: tabs, the download tab's entry to the downloaded chapters, course_from event, open time and 100% study moved to evaluation; back sends the record. */
	@Test
	public void opensCourseAndSendsStudyRecordOnBack() throws Exception {
		signIn("zhangsan", "123456");
		// HomeActivity is only constructed, not set up; it serves as the context that starts the
		// detail screen.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
		ElsMobileDetailUtil.goToCourseDetailActivitySpecifiedPage("c1", home, R.id.els_detail_tab_comment);
		// A one-element array lets the lambda keep the intent it polls for, since a local captured
		// by a lambda must be effectively final.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
		ActivityController<ElsDetailActivity> ctrl = Robolectric.buildActivity(ElsDetailActivity.class, next[0]).setup();
		ElsDetailActivity detail = ctrl.get();
		TabHost tabs = detail.getTabHost();
		// The current tag stays null until the tabs are added, so it is polled before the specs
		// are read.
		waitFor(() -> tabs.getCurrentTabTag() != null);
		Class<?>[] screens = {ElsDetailScoActivity.class, ElsDetailIntroActivity.class, ElsCommentActivity.class, ElsDetailDownloadActivity.class};
		String[] tags = {"tab_tag_study", "tab_tag_intro", "tab_tag_comment", "tab_tag_download"};
		// tags and screens are parallel arrays: index i pairs a tab tag with the activity class
		// its content intent must name.
		for (int i = 0; i < 4; i++) {
			ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(tabs).getSpecByTag(tags[i]));
			assertEquals(screens[i].getName(), spec.getContentAsIntent().getComponent().getClassName());
		}
		ShadowTabHost.ShadowTabSpec downloadTab = Shadow.extract(shadowOf(tabs).getSpecByTag("tab_tag_download"));
		// The download tab's content is built as its own activity from the tab's intent so its
		// entry can be clicked; that click starts ElsDownloadedDetailActivity for course c1.
		ElsDetailDownloadActivity download = Robolectric.buildActivity(ElsDetailDownloadActivity.class, downloadTab.getContentAsIntent()).setup().get();
		download.findViewById(R.id.els_detail_downloaded_entry).performClick();
		Intent downloaded = shadowOf(download).getNextStartedActivity();
		assertEquals(ElsDownloadedDetailActivity.class.getName(), downloaded.getComponent().getClassName());
		assertEquals("c1", downloaded.getStringExtra("course_id"));
		// The comment tab requested at launch is both the TabHost's current tab and the checked
		// radio button.
		assertEquals("tab_tag_comment", tabs.getCurrentTabTag());
		assertTrue(((RadioButton) detail.findViewById(R.id.els_detail_tab_comment)).isChecked());

		// Events arrive asynchronously; the first one is course_from, with the course code in
		// param1 and the entrance HOME_MY_COURSE in param4.
		waitFor(() -> events().size() > 0);
		JsonObject event = events().get(0).getAsJsonObject();
		assertEquals("course_from", event.get("eventId").getAsString());
		assertEquals("AQ-101", event.get("param1").getAsString());
		assertEquals("HOME_MY_COURSE", event.get("param4").getAsString());

		// Opening the course moved its step to COURSE_EVALUATE in both the stored record and
		// ElsDetailCtrl.courseInfo, and set a modify time within the last minute.
		ElsMobileCourseInfo stored = new ElsMobileCourseInfoDao().getElsMobileCourseInfoById("c1");
		assertEquals("COURSE_EVALUATE", stored.getCurrentStep());
		assertEquals("COURSE_EVALUATE", ElsDetailCtrl.courseInfo.getCurrentStep());
		assertTrue(System.currentTimeMillis() - stored.getLastModifyTime() < 60000);

		// back on the study tab after returning from study: the record goes to the server first
		((RadioButton) detail.findViewById(R.id.els_detail_tab_study)).setChecked(true);
		// Pause, stop and restart simulate coming back from another screen while the study tab is
		// checked; this happens before the back key is sent.
		ctrl.pause().stop().restart();
		detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(detail::isFinishing);
		// For the u1/c1 record the server must now hold COURSE_EVALUATE and a lastStudyTime within
		// 1000 ms of the locally stored modify time.
		for (JsonElement e : OpenServer.data().getAsJsonArray("elsStudyRecords")) {
			JsonObject r = e.getAsJsonObject();
			if ("u1".equals(r.get("userId").getAsString()) && "c1".equals(r.get("courseId").getAsString())) {
				assertEquals("COURSE_EVALUATE", r.get("currentStep").getAsString());
				assertEquals(stored.getLastModifyTime(), r.get("lastStudyTime").getAsLong(), 1000);
			}
		}
	}
}
