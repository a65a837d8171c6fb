/*
 * Tests the screen listing a course's downloaded chapters. After a sync, five download rows are
 * saved: c1 has two finished chapters and one still downloading, c2 has two finished. For c1 the
 * screen shows the course data, only finished chapters plus a footer counting them against all
 * chapters, opens the player or the detail download tab, and deletes every finished chapter
 * through edit mode. For c2, which is at its pretest step, both the chapter tap and the footer
 * only show toasts.
 */
package com.galmetra.android.defaults.els;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.ctrl.elsmobile.ElsMobileCourseSyncCtrl;
import com.galmetra.android.defaults.els.model.dao.ElsMobileScoDownloadDao;
import com.galmetra.android.defaults.els.model.domain.ElsScoDownload;
import com.galmetra.android.defaults.els.view.detail.ElsDetailActivity;
import com.galmetra.android.defaults.els.view.download.ElsDownloadedDetailActivity;
import com.galmetra.android.defaults.els.view.study.ElsPlayerActivity;
import com.galmetra.android.mdl.core.MDL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ElsDownloadedDetailActivityTest extends AppTestBase {

	/** Synced course c1 with 2 of 3 chapters done: data, player, footer to the download tab, then edit / select all / delete. */
	@Test
	public void showsEditsAndDeletesDownloadedChapters() throws Exception {
		signIn("zhangsan", "123456");
		// The sync stores course info and study records, which give the screen its course name and
		// its step text.
		new ElsMobileCourseSyncCtrl().syncAllCourseInfoAndStudyRecord();
		// Three c1 rows but only two DONE, so the list shows 2 chapters and the footer counts 2 of
		// 3; the DOWNLOADING row counts toward the total only.
		MDL.getMDL().saveOrReplace(Arrays.asList(sco("c1", "c1s1", "DONE"), sco("c1", "c1s2", "DONE"),
				sco("c1", "c1s3", "DOWNLOADING"), sco("c2", "c2s1", "DONE"), sco("c2", "c2s2", "DONE")));
		ElsDownloadedDetailActivity a = open("c1");
		assertEquals("安全生产基础", ((TextView) a.findViewById(R.id.els_course_name)).getText().toString());
		assertEquals("获得学分阶段：课程评估", ((TextView) a.findViewById(R.id.els_course_progress)).getText().toString());
		ListView list = a.findViewById(R.id.els_download_sco_list);
		assertEquals(3, list.getCount()); // 2 chapters + footer
		assertEquals("已下载 2 / 3 个章节，下载更多", footer(list).getText().toString());

		// Position 1 is the second finished chapter, c1s2, which is passed as sco_id;
		// performItemClick accepts a null view.
		list.performItemClick(null, 1, 1);
		Intent player = shadowOf(a).getNextStartedActivity();
		assertEquals(ElsPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("c1s2", player.getStringExtra("sco_id"));
		((View) footer(list).getParent()).performClick();
		// The click went to the footer text's parent row and leads asynchronously to
		// ElsDetailActivity with checkedId set to the download tab, so the intent is polled.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(ElsDetailActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(R.id.els_detail_tab_download, next[0].getIntExtra("checkedId", 0));

		// The delete button shows the delete bar; select all then the edit button removes both
		// finished chapters from the list and from the DAO. The footer alone remains (count 1),
		// reading 0 of 3, and the bar is hidden again.
		a.findViewById(R.id.els_download_course_delete_btn).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.els_download_include_delete_btn).getVisibility());
		a.findViewById(R.id.els_download_select_all).performClick();
		a.findViewById(R.id.els_download_edit_btn).performClick();
		assertEquals(1, list.getCount());
		assertEquals("已下载 0 / 3 个章节，下载更多", footer(list).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.els_download_include_delete_btn).getVisibility());
		assertEquals(0, new ElsMobileScoDownloadDao().getElsScoDownloadsByCourseId("c1", "DONE").size());

		// c2 is at the pretest step with every chapter DONE.
		ElsDownloadedDetailActivity pretest = open("c2"); // pretest step, every chapter downloaded
		ListView pretestList = pretest.findViewById(R.id.els_download_sco_list);
		pretestList.performItemClick(null, 0, 0);
		assertEquals("当前学习阶段为课前测试，无法观看课程视频", ShadowToast.getTextOfLatestToast());
		((View) footer(pretestList).getParent()).performClick();
		// With nothing left to download, the footer gives a toast instead of opening the detail
		// screen.
		assertEquals("章节已经全部下载", ShadowToast.getTextOfLatestToast());
	}

	private ElsDownloadedDetailActivity open(String courseId) {
		Intent intent = new Intent().putExtra("course_id", courseId);
		return Robolectric.buildActivity(ElsDownloadedDetailActivity.class, intent).setup().get();
	}

	private static TextView footer(ListView list) {
		// The footer sits at the adapter's last position; its view is rebuilt with getView, and
		// the count text is found inside it.
		return (TextView) list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.els_download_course_detail_count);
	}

	/**
	 * The chapter name is set to its id; the state decides whether the screen lists the chapter
	 * (DONE) or only counts it.
	 */
	private static ElsScoDownload sco(String courseId, String scoId, String state) {
		ElsScoDownload s = new ElsScoDownload();
		s.setCourseId(courseId);
		s.setScoId(scoId);
		s.setScoName(scoId);
		s.setState(state);
		return s;
	}
}
