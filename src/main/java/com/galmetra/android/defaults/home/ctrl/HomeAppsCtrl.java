/*
 * Helpers for the home app grid. They build pager dots through the shared
 * HomeExtenstionBarCtrl.makePots with the app-grid drawables, and map a pager position to a page.
 * getAppRemind fetches per-app unread counts in the background and stores each one through AppDao.
 * It then posts the map to the handler as message 0, or null on failure. The static isLoading flag
 * is true while a fetch is running.
 */
package com.galmetra.android.defaults.home.ctrl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.home.model.dao.AppDao;
import com.galmetra.android.defaults.home.model.service.MobileAppService;
import com.galmetra.paas.sdk.core.ServiceManager;

import java.util.Map;

/**
 * 首页应用列表：指示点和应用未读数（红点）。
 */
public class HomeAppsCtrl {
	/** 是否显示应用红点 */
	public static boolean isShowRiminder = true;
	/** 是否正在取未读数 */
	public static boolean isLoading = false;

	public ImageView[] initSlidingPots(ViewPager pager, LinearLayout potLayout, int count, Context context) {
		return HomeExtenstionBarCtrl.makePots(potLayout, count, context, R.drawable.home_app_gv_pot_selected, R.drawable.home_app_gv_pot_normal);
	}

	/**
	 * Example: position 7 with 3 pages gives page 1. A count of 0 throws ArithmeticException.
	 */
	public int getRealPostion(int position, int count) {
		return position % count;
	}

	/** 从服务器取各应用未读数，存入本地后以 Map 发给 handler（失败时为 null） */
	public void getAppRemind(final Handler handler) {
		isLoading = true;
		new AsyncTask<Void, Void, Map<String, Long>>() {
			@Override
			protected Map<String, Long> doInBackground(Void... params) {
				try {
					Map<String, Long> reminders = ServiceManager.getService(MobileAppService.class).getAppReminders();
					// Each count is stored as a string keyed by app code. If an exception occurs
					// partway through, the rows already written stay written.
					for (Map.Entry<String, Long> entry : reminders.entrySet()) {
						AppDao.updateAppReminder(entry.getKey(), String.valueOf(entry.getValue()));
					}
					return reminders;
				} catch (Exception e) {
					// Any failure, in the fetch or in storing, ends in a null result for the
					// handler.
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Map<String, Long> result) {
				// The flag is cleared before the message is sent, so the handler already sees
				// loading as finished.
				isLoading = false;
				handler.obtainMessage(0, result).sendToTarget();
			}
		}.execute();
	}
}
