/*
 * Lays out the home apps as pages of a ViewPager. Each page is a vertical stack of up to PAGE_ROWS
 * rows of ROW_SIZE tiles, and a short last row is padded with invisible tiles so the columns line
 * up. A tile shows a localised name (falling back to the server name), an icon, and a reminder dot
 * when its app code has a count above zero. Tapping a tile hides the dot, clears the stored
 * notify, and opens the app. Two codes are handed to the index screen by broadcast, known codes
 * start native screens, and any other code opens its link in a web view.
 */
package com.galmetra.android.defaults.home.ctrl;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.ck.ctrl.CkEventColectionCtrl;
import com.galmetra.android.defaults.els.view.index.ElsIndexActivity;
import com.galmetra.android.defaults.home.model.dao.AppDao;
import com.galmetra.android.defaults.home.model.domain.MobileApp;
import com.galmetra.android.defaults.home.util.AppCode;
import com.galmetra.android.defaults.home.util.HomeClassTitleUtil;
import com.galmetra.android.defaults.is.view.IsMainWebActivity;
import com.galmetra.android.defaults.map.view.MapMainWebActivity;
import com.galmetra.android.defaults.mc.file.ImageCache;
import com.galmetra.android.defaults.tam.view.TamWebViewActivity;
import com.galmetra.android.defaults.tms.view.TmsMainWebActivity;
import com.galmetra.android.defaults.util.umeng.util.UmengUtil;
import com.galmetra.android.defaults.vm.view.VmActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页应用列表：每页 PAGE_ROWS 行、每行 ROW_SIZE 个应用，未读数大于 0 的应用显示红点。
 */
public class HomeAppsViewPagerAdapter extends PagerAdapter {
	private static final int ROW_SIZE = 4;
	/**
	 * Together with ROW_SIZE this gives 8 apps per page.
	 */
	private static final int PAGE_ROWS = 2;
	private final Activity activity;
	private final List<MobileApp> apps;
	private final Map<String, Long> reminders;

	public HomeAppsViewPagerAdapter(Activity activity, List<MobileApp> apps, Map<String, Long> reminders) {
		this.activity = activity;
		// A null list is treated as empty, which gives 0 pages.
		this.apps = apps != null ? apps : new ArrayList<MobileApp>();
		this.reminders = reminders;
	}

	public int getPageCount() {
		int pageSize = ROW_SIZE * PAGE_ROWS;
		// Ceiling division: 9 apps gives (9+7)/8 = 2 pages, 8 apps gives 1 page, and 0 apps gives
		// 0 pages.
		return (apps.size() + pageSize - 1) / pageSize;
	}

	@Override
	public int getCount() {
		return getPageCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout page = new LinearLayout(activity);
		page.setOrientation(LinearLayout.VERTICAL);
		// Index of the first app on this page; page 1 starts at 8.
		int start = position * ROW_SIZE * PAGE_ROWS;
		// A row is added only while its first index is inside the list. With 11 apps, page 1
		// (start 8) gets one row: index 12 is past the end, so there is no second row.
		for (int r = 0; r < PAGE_ROWS && start + r * ROW_SIZE < apps.size(); r++) {
			LinearLayout row = new LinearLayout(activity);
			for (int c = 0; c < ROW_SIZE; c++) {
				int i = start + r * ROW_SIZE + c;
				View tile = LayoutInflater.from(activity).inflate(R.layout.home_app_item, row, false);
				if (i < apps.size()) {
					bindTile(tile, apps.get(i));
				} else {
					// INVISIBLE keeps the tile's space, unlike GONE, so a partial row keeps
					// equal-width columns.
					tile.setVisibility(View.INVISIBLE);
				}
				// Width 0 with weight 1 splits every row evenly into ROW_SIZE columns.
				row.addView(tile, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			page.addView(row);
		}
		container.addView(page);
		return page;
	}

	private void bindTile(View tile, final MobileApp app) {
		final String code = app.getAppCode();
		tile.setTag(code);
		String name = HomeClassTitleUtil.getAppName(code);
		// An empty or null localised name falls back to the name from the server.
		final String appName = name == null || name.length() == 0 ? app.getAppName() : name;
		((TextView) tile.findViewById(R.id.home_app_item_name)).setText(appName);
		ImageCache.loadImg(app.getAppIcon(), (ImageView) tile.findViewById(R.id.home_app_item_icon), R.drawable.home_app_default_icon);
		final View mark = tile.findViewById(R.id.home_app_item_reminder);
		// A null map, as after a failed fetch, shows no dots at all.
		Long count = reminders == null ? null : reminders.get(code);
		mark.setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE);
		tile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dot is hidden and the stored notify cleared before the app opens, on every
				// tap.
				mark.setVisibility(View.GONE);
				new AppDao().clearNotify(code);
				openApp(app, appName);
			}
		});
	}

	private void openApp(MobileApp app, String appName) {
		String code = app.getAppCode();
		// 沟通、活动是 tab 页：切换 tab 时 IndexActivity 自己记录进入模块
		if (AppCode.im_information_manager.name().equals(code)) {
			// The IM and TAM apps open through local broadcasts and return early, skipping the
			// analytics calls below.
			LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("index_open_im"));
			return;
		} else if (AppCode.tam_activity_manage.name().equals(code)) {
			LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("index_open_tam"));
			return;
		}
		// Every other app records a module entry for analytics before its screen starts.
		new UmengUtil(activity).moduleEnterBegin(code);
		new CkEventColectionCtrl().pushModuleEnterData(code, appName);
		Intent intent = new Intent();
		if (AppCode.vm_user.name().equals(code)) {
			intent.setClass(activity, VmActivity.class);
		} else if (AppCode.els_my_road_map.name().equals(code)) {
			intent.setClass(activity, MapMainWebActivity.class);
		} else if (AppCode.is_store_user.name().equals(code)) {
			intent.setClass(activity, IsMainWebActivity.class);
		} else if (AppCode.tms_user.name().equals(code)) {
			intent.setClass(activity, TmsMainWebActivity.class);
		} else if (AppCode.up_my_course.name().equals(code) || AppCode.els_course_center.name().equals(code)) {
			intent.setClass(activity, ElsIndexActivity.class);
		} else {
			// Any code not matched above opens its appLink in the web view, tagged with enter_from
			// "HOME".
			intent.setClass(activity, TamWebViewActivity.class);
			intent.putExtra("web_url", app.getAppLink());
			intent.putExtra("web_title", appName);
			intent.putExtra("enter_from", "HOME");
		}
		activity.startActivity(intent);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view returned by instantiateItem is itself the key object, so matching is by
		// identity.
		return view == object;
	}
}
