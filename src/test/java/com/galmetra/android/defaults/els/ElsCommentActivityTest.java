/*
 * Checks the course comment tab and its reply screen against OpenServer data.
 * ElsDetailCtrl.initCourse sets the course before each ElsCommentActivity is built: c1 first, then
 * c3 with discussion closed. For c1 the list row is checked for author, reply count, text and a
 * date two days back. A reply is then added to the server data before the tap, so the reply
 * screen's own load shows three replies. For c3 a single notice row replaces the comments.
 */
package com.galmetra.android.defaults.els;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.ctrl.detail.ElsDetailCtrl;
import com.galmetra.android.defaults.els.model.service.ElsService;
import com.galmetra.android.defaults.els.view.comment.ElsCommentActivity;
import com.galmetra.android.defaults.els.view.comment.ElsCommentDetailActivity;
import com.galmetra.paas.sdk.core.ServiceManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import openserver.OpenServer;

public class ElsCommentActivityTest extends AppTestBase {

	/** The comment tab lists the server's comments; a tap shows the replies and their count; a closed discussion says so. */
	@Test
	public void listsCommentsAndReplies() throws Exception {
		signIn("zhangsan", "123456");
		// The course info comes from the service, so it holds the same data the server returns for
		// c1.
		ElsService service = ServiceManager.getService(ElsService.class);
		new ElsDetailCtrl().initCourse(service.getCourseInfo("c1"));
		ElsCommentActivity tab = Robolectric.buildActivity(ElsCommentActivity.class).setup().get();
		ListView list = tab.findViewById(R.id.els_comment_list);
		// Index 2 is the older of the two comments, because index 0 is the loading header.
		waitFor(() -> list.getAdapter().getCount() == 3); // loading header + 2 comments, newest first
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("李四", text(row, R.id.els_course_comment_author));
		assertEquals("2", text(row, R.id.els_course_comment_reply_count));
		assertEquals("课程很实用，讲得很清楚。", text(row, R.id.els_course_comment_content));
		// Expected date: now minus 2 × 86400000 ms, formatted yyyy-MM-dd; only the first ten
		// characters of the shown time are compared, so any time part after the date is ignored.
		String twoDaysAgo = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 2 * 86400000L));
		assertEquals(twoDaysAgo, text(row, R.id.els_course_comment_time).substring(0, 10));

		JsonObject reply = new JsonObject(); // a reply written since the list was loaded
		reply.addProperty("discussId", "d1r3");
		reply.addProperty("creatorId", "u1");
		reply.addProperty("dayOffset", 0);
		reply.addProperty("content", "再补充一点");
		// The reply goes into the first comment's replies after the list loaded, so the row still
		// reads 2 while the reply screen, which loads on its own, reads 3.
		OpenServer.data().getAsJsonArray("elsComments").get(0).getAsJsonObject().getAsJsonArray("replies").add(reply);
		// Position and id both 2 match the row taken above, so the reply screen opens for that
		// comment.
		list.performItemClick(row, 2, 2);
		ElsCommentDetailActivity detail = Robolectric
				.buildActivity(ElsCommentDetailActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		assertEquals("课程很实用，讲得很清楚。", text(detail, R.id.els_course_comment_content));
		ListView replies = detail.findViewById(R.id.els_comment_reply_list);
		// Four adapter rows for three replies; row 1 holds the reply checked below.
		waitFor(() -> replies.getAdapter().getCount() == 4);
		assertEquals("3", text(detail, R.id.els_course_comment_reply_count));
		assertEquals("同意，第二章尤其好。", text(replies.getAdapter().getView(1, null, replies), R.id.els_course_comment_reply_content));

		new ElsDetailCtrl().initCourse(service.getCourseInfo("c3")); // discussion closed
		ElsCommentActivity closed = Robolectric.buildActivity(ElsCommentActivity.class).setup().get();
		ListView closedList = closed.findViewById(R.id.els_comment_list);
		// A single idle is enough for the closed course; its adapter then has two rows, and row 1
		// holds the empty view with the closed notice.
		idle();
		assertEquals(2, closedList.getAdapter().getCount());
		assertEquals("评论区未开启", text(closedList.getAdapter().getView(1, null, closedList), R.id.els_course_comment_listview_empty_tv));
	}

	/**
	 * Looks the id up inside one row view; the cast throws ClassCastException if that id is not a
	 * TextView.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Same lookup in the activity's whole layout, for fields outside the list.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
