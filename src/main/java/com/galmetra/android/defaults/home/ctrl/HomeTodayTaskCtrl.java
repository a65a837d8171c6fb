/*
 * Pages the in-memory list of today's tasks and refreshes it from the server in the background.
 * The result goes to a handler as message 0, or null on failure. isLoading is true while that
 * fetch runs.
 */
package com.galmetra.android.defaults.home.ctrl;

import android.os.AsyncTask;
import android.os.Handler;

import com.galmetra.android.defaults.tmc.model.domain.StudyTask;
import com.galmetra.android.defaults.tmc.model.service.TmcService;
import com.galmetra.paas.sdk.core.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日任务：分页（每页 PAGE_SIZE 条，页号从 1 起）和从服务器刷新。
 */
public class HomeTodayTaskCtrl {
	public static final int PAGE_SIZE = 3;
	public boolean isLoading;
	/**
	 * A flag for the caller; nothing in this class reads or sets it.
	 */
	public boolean isHasFootview;

	public List<StudyTask> getTaskListByPage(List<StudyTask> tasks, int pageNo) {
		// pageNo must be 1 or more, or subList throws. Example: with 7 tasks, page 3 covers
		// indexes 6 to 7 and gives one task; page 4 starts at 7 and gives an empty list.
		int from = Math.min((pageNo - 1) * PAGE_SIZE, tasks.size());
		// The page is copied into a new list, so later changes to it do not write through to the
		// source list.
		return new ArrayList<StudyTask>(tasks.subList(from, Math.min(from + PAGE_SIZE, tasks.size())));
	}

	public int getPageNum(int total) {
		// Ceiling division: 7 tasks gives 3 pages, and 0 tasks gives 0 pages.
		return (total + PAGE_SIZE - 1) / PAGE_SIZE;
	}

	public boolean isHasNext(int totalPageNum, int pageNo) {
		// Example: with 3 pages in total, page 2 has a next page and page 3 does not.
		return pageNo < totalPageNum;
	}

	/** 取今日任务，以 msg.obj 发给 handler；失败时为 null */
	public void updateTodayTask(final Handler handler) {
		isLoading = true;
		new AsyncTask<Void, Void, List<StudyTask>>() {
			@Override
			protected List<StudyTask> doInBackground(Void... params) {
				try {
					return ServiceManager.getService(TmcService.class).listTodayTasks();
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<StudyTask> result) {
				// The flag is cleared before the message is sent, so the handler already sees
				// loading as finished.
				isLoading = false;
				handler.obtainMessage(0, result).sendToTarget();
			}
		}.execute();
	}
}
