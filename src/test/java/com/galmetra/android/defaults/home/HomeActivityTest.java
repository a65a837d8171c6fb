/*
 * Covers the home tab. open() signs in, fills ApplicationContext and AppDao from the app and task
 * services, builds HomeActivity, adds an accelerometer before start and idles. Tests change
 * OpenServer data before opening, or before a pause/resume, to steer what the screen shows.
 * Results are read through started intents, local broadcasts, analytics log lines and events().
 * Helpers find the banner page on screen, the next started class, list rows without footers, and
 * view texts.
 */
package com.galmetra.android.defaults.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.anywhere.view.AnyWhereShakeActivity;
import com.galmetra.android.defaults.ck.domain.EntranceType;
import com.galmetra.android.defaults.els.view.detail.ElsDetailActivity;
import com.galmetra.android.defaults.els.view.index.ElsIndexActivity;
import com.galmetra.android.defaults.ems.ctrl.EmsOnlineCtrl;
import com.galmetra.android.defaults.ems.view.EmsPrepareActivity;
import com.galmetra.android.defaults.home.ctrl.HomeAppsCtrl;
import com.galmetra.android.defaults.home.model.dao.AppDao;
import com.galmetra.android.defaults.home.model.domain.MobileApp;
import com.galmetra.android.defaults.home.model.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.model.service.MobileAppService;
import com.galmetra.android.defaults.home.util.HomeClassTitleUtil;
import com.galmetra.android.defaults.home.util.HomeUtil;
import com.galmetra.android.defaults.home.view.HomeActivity;
import com.galmetra.android.defaults.is.view.IsMainWebActivity;
import com.galmetra.android.defaults.map.view.MapMainWebActivity;
import com.galmetra.android.defaults.qrc.view.QrcodeMainActivity;
import com.galmetra.android.defaults.qsm.view.QsmPrepareActivity;
import com.galmetra.android.defaults.tam.view.TamWebViewActivity;
import com.galmetra.android.defaults.tms.view.TmsMainWebActivity;
import com.galmetra.android.defaults.tmc.model.service.TmcService;
import com.galmetra.android.defaults.tmc.view.TmcMainActivity;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.defaults.vm.view.VmActivity;
import com.galmetra.paas.sdk.core.ServiceManager;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import openserver.OpenServer;

public class HomeActivityTest extends AppTestBase {

	/** Name, banners, app tiles with marks, tasks a page at a time, last courses (10+: more; none: empty view). */
	@Test
	public void showsTheHomeTab() throws Exception {
		// Record 0 belongs to the first account. Copies are appended at the end, so the other
		// account's record keeps index 3 for the removal further down.
		JsonArray records = OpenServer.data().getAsJsonArray("elsStudyRecords");
		for (int i = 0; i < 7; i++) {
			records.add(records.get(0).deepCopy()); // zhangsan: 3 + 7 studied courses
		}
		HomeActivity a = open("zhangsan", "123456").get();
		assertTrue(text(a, R.id.home_title_tv).contains("张三"));

		List<PopularizeInfo> banners = ApplicationContext.cloudSetting.getPopularizeList();
		// The indicator layout holds one dot per banner, and the text shows banner 0's title at
		// start.
		assertEquals(banners.size(), ((ViewGroup) a.findViewById(R.id.home_extend_bar_sliding_pot_layout)).getChildCount());
		assertEquals(banners.get(0).getTitle(), text(a, R.id.home_extension_text));
		ViewPager bannerPager = a.findViewById(R.id.home_extension_view_pager);
		// Clicking the visible page opens banner 0's link in TamWebViewActivity with BANNER_BAR as
		// enter_from, and records an entrance_banner event holding the banner id.
		current(bannerPager).performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(TamWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(banners.get(0).getLink(), web.getStringExtra("web_url"));
		assertEquals(EntranceType.BANNER_BAR, web.getStringExtra("enter_from"));
		waitFor(() -> events().toString().contains("entrance_banner") && events().toString().contains(banners.get(0).getId()));
		// After 5000 ms of main-looper time the pager has moved on to item 1, and the text follows
		// it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(1, bannerPager.getCurrentItem());
		assertEquals(banners.get(1).getTitle(), text(a, R.id.home_extension_text));

		ViewPager apps = a.findViewById(R.id.home_applist_view_pager);
		Map<String, Long> reminders = ServiceManager.getService(MobileAppService.class).getAppReminders();
		// The reminders field is read by reflection; once it is set, the marks have been applied
		// to the tiles.
		waitFor(() -> ReflectionHelpers.getField(a, "reminders") != null);
		// Each tile is found by its app code tag; its mark is visible exactly when the service
		// reports a count above 0, so a null or 0 count hides it. The app code is the assertion
		// message.
		for (MobileApp app : new AppDao().getFilterMobileApps()) {
			Long n = reminders.get(app.getAppCode());
			View mark = apps.findViewWithTag(app.getAppCode()).findViewById(R.id.home_app_item_reminder);
			assertEquals(app.getAppCode(), n != null && n > 0, mark.getVisibility() == View.VISIBLE);
		}

		ListView tasks = a.findViewById(R.id.home_today_task_listview);
		assertEquals(3, rows(tasks)); // 5 tasks today, 3 a page
		assertEquals(1, tasks.getFooterViewsCount());
		// The footer shows the next page in place of the first one: 2 rows, and the footer is
		// removed because no page follows.
		tasks.findViewById(R.id.home_today_task_footer_layout).performClick();
		assertEquals(2, rows(tasks));
		assertEquals(0, tasks.getFooterViewsCount());

		AdapterView<?> courses = a.findViewById(R.id.home_my_courses_list_view);
		waitFor(() -> courses.getAdapter() != null);
		// Ten courses fill the adapter, the more link shows, and the empty view stays hidden.
		assertEquals(10, courses.getAdapter().getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.home_my_courses_scan_more_layout).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.home_empty_view_layout).getVisibility());

		records.remove(3); // lisi's only course
		HomeActivity b = open("lisi", "654321").get();
		// The second account now has no course and no tasks, so the empty view shows and both the
		// course and task sections are hidden.
		waitFor(() -> b.findViewById(R.id.home_empty_view_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, b.findViewById(R.id.home_my_courses_layout).getVisibility());
		assertEquals(View.GONE, b.findViewById(R.id.home_today_task_layout).getVisibility());
		// The empty view's add-task entry opens the task center; the add-course entry opens the
		// course index.
		b.findViewById(R.id.home_empty_add_task_layout).performClick();
		assertEquals(TmcMainActivity.class.getName(), next(b));
		b.findViewById(R.id.home_empty_add_course_layout).performClick();
		Intent els = shadowOf(b).getNextStartedActivity();
		// The course index is built from that intent to check that its first radio button is
		// selected.
		assertEquals(R.id.radio_button1, Robolectric.buildActivity(ElsIndexActivity.class, els).setup().get()
				.<android.widget.RadioGroup>findViewById(R.id.els_index_radio_group).getCheckedRadioButtonId());
	}

	/** A task of each kind opens its screen; a course opens its detail. */
	@Test
	public void tasksAndCoursesOpenTheirScreens() throws Exception {
		HomeActivity a = open("zhangsan", "123456").get();
		// Exams are synced after the screen opens but before any task is tapped, so the exam
		// screen can find a stored title.
		new EmsOnlineCtrl().syncExams();
		ListView tasks = a.findViewById(R.id.home_today_task_listview);
		tasks.performItemClick(null, 0, 0); // MICRO c1
		// The course detail is started asynchronously: peek waits without consuming, and next()
		// then consumes the intent.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(ElsDetailActivity.class.getName(), next(a));
		tasks.performItemClick(null, 1, 1); // EXAM e1: title from the synced store
		assertEquals("安全生产考试", text(Robolectric.buildActivity(EmsPrepareActivity.class, shadowOf(a).getNextStartedActivity()).setup().get(), R.id.home_plain_title));
		tasks.performItemClick(null, 2, 2); // QUES s1: not synced, its id
		assertEquals("s1", text(Robolectric.buildActivity(QsmPrepareActivity.class, shadowOf(a).getNextStartedActivity()).setup().get(), R.id.home_plain_title));

		AdapterView<?> courses = a.findViewById(R.id.home_my_courses_list_view);
		// Item views must exist before the first child can be clicked, so the poll also requires a
		// child.
		waitFor(() -> courses.getAdapter() != null && courses.getChildCount() > 0);
		courses.performItemClick(courses.getChildAt(0), 0, 0);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(ElsDetailActivity.class.getName(), next(a));
	}

	/** Menu shake (no auto search), a phone shake (auto search), menu scan (from HOME). */
	@Test
	public void menuAndShakeOpenTheirScreens() throws Exception {
		HomeActivity a = open("zhangsan", "123456").get();
		a.findViewById(R.id.home_add_btn).performClick();
		// The menu is a popup window, so its content view is taken from the application's latest
		// popup.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.home_function_menu_shake_btn).performClick();
		Intent shake = shadowOf(a).getNextStartedActivity();
		assertEquals(AnyWhereShakeActivity.class.getName(), shake.getComponent().getClassName());
		// The default of true makes the assertion fail when the extra is missing, so the menu must
		// pass false explicitly.
		assertFalse(shake.getBooleanExtra("AUTO_SEARCH", true));
		menu.findViewById(R.id.home_function_menu_scan_btn).performClick();
		Intent scan = shadowOf(a).getNextStartedActivity();
		assertEquals(QrcodeMainActivity.class.getName(), scan.getComponent().getClassName());
		assertEquals("HOME", scan.getStringExtra("enter_from"));

		SensorManager sensors = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
		for (float x : new float[] {0, 25, -25, 25, -25}) { // one shake: several readings in a moment
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, 0, 9.8f}).build());
		}
		// The default of false makes this fail unless auto search is really set; the null read
		// after it shows the burst of readings started only one screen.
		assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("AUTO_SEARCH", false));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** Each kind of tile opens its screen; the module web screens load the app's formatted link under its stored name. */
	@Test
	public void appTilesRoute() throws Exception {
		HomeActivity a = open("zhangsan", "123456").get();
		// IM and TAM tiles send these two local broadcasts instead of starting a screen; the
		// receiver records actions in arrival order, each followed by a space.
		IntentFilter tabs = new IntentFilter("index_open_im");
		tabs.addAction("index_open_tam");
		StringBuilder heard = new StringBuilder();
		LocalBroadcastManager.getInstance(a).registerReceiver(new android.content.BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent i) {
				heard.append(i.getAction()).append(' ');
			}
		}, tabs);
		// Each pair is an app code tag and the activity its tile must start; the code is the
		// assertion message, so a failure names the tile.
		Object[][] routes = {{"vm_user", VmActivity.class}, {"els_my_road_map", MapMainWebActivity.class},
				{"is_store_user", IsMainWebActivity.class}, {"tms_user", TmsMainWebActivity.class},
				{"up_my_course", ElsIndexActivity.class}, {"els_course_center", ElsIndexActivity.class}, {"light_news", TamWebViewActivity.class}};
		ViewPager apps = a.findViewById(R.id.home_applist_view_pager);
		for (Object[] r : routes) {
			apps.findViewWithTag(r[0]).performClick();
			assertEquals((String) r[0], ((Class<?>) r[1]).getName(), next(a));
		}
		apps.findViewWithTag("im_information_manager").performClick();
		apps.findViewWithTag("tam_activity_manage").performClick();
		idle();
		// One click on each tile gives exactly one broadcast, in click order.
		assertEquals("index_open_im index_open_tam ", heard.toString());
		waitFor(() -> events().toString().contains("module_enter"));

		// The map and training screens load their web pages; the store screen is checked the same
		// way and is then passed to assertTitleBarHeight.
		web(MapMainWebActivity.class, "els_my_road_map", R.id.map_main_web_webview, R.id.map_main_web_title);
		web(TmsMainWebActivity.class, "tms_user", R.id.tms_main_web_webview, R.id.tms_main_web_title);
		assertTitleBarHeight(web(IsMainWebActivity.class, "is_store_user", R.id.base_wx_pay_webview, R.id.is_main_web_title));
	}

	/** Coming back refreshes reminders and today's tasks, from their first page and with a footer of the new list; the first focus records login_index_loaded once. */
	@Test
	public void comingBackRefreshes() throws Exception {
		// The first-enter flag is reset and the log cleared so that the login_index_loaded count
		// starts at 0; two focus gains must log it only once.
		HomeUtil.isFirstEnter = true;
		ShadowLog.clear();
		ActivityController<HomeActivity> c = open("zhangsan", "123456");
		HomeActivity a = c.get();
		a.onWindowFocusChanged(true);
		a.onWindowFocusChanged(true);
		assertEquals(1, ShadowLog.getLogsForTag("MobclickAgent").stream().filter(l -> l.msg.contains("login_index_loaded")).count());

		ViewPager apps = a.findViewById(R.id.home_applist_view_pager);
		// The adapter is kept only after the first app load ends; a different adapter after the
		// resume shows the apps were loaded again.
		waitFor(() -> !HomeAppsCtrl.isLoading);
		PagerAdapter before = apps.getAdapter();
		JsonArray today = OpenServer.data().getAsJsonArray("todayTasks");
		today.get(0).getAsJsonObject().addProperty("title", "新任务");
		// Three copies of task 4 are appended: 5 + 3 = 8 tasks, which at three a page gives pages
		// of 3, 3 and 2.
		for (int i = 0; i < 3; i++) {
			today.add(today.get(4).deepCopy()); // 8 tasks: 3 pages
		}
		// Pausing and resuming makes the screen load its reminders and today's tasks again, with
		// the renamed first task.
		c.pause().resume();
		ListView tasks = a.findViewById(R.id.home_today_task_listview);
		waitFor(() -> "新任务".equals(firstTask(tasks)));
		waitFor(() -> apps.getAdapter() != before);
		// The list restarted at page one, so a single footer click reaches page two: 3 rows, and a
		// footer for the third page.
		tasks.findViewById(R.id.home_today_task_footer_layout).performClick();
		assertEquals(3, rows(tasks));
		assertEquals(1, tasks.getFooterViewsCount()); // a third page follows

		// A second rename and another pause/resume check that the refresh runs on every return,
		// not only the first.
		today.get(0).getAsJsonObject().addProperty("title", "再新任务");
		c.pause().resume();
		waitFor(() -> "再新任务".equals(firstTask(tasks)));
	}

	/**
	 * Reads the title of adapter position 0, building its view with getView.
	 */
	private static String firstTask(ListView tasks) {
		return ((TextView) tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.home_today_task_item_title)).getText().toString();
	}

	/** Loads what MainActivity loads before the tab opens, then opens the home tab with an accelerometer. */
	private ActivityController<HomeActivity> open(String login, String password) throws Exception {
		// Signing in comes first, since the service calls below are made as that user.
		signIn(login, password);
		MobileAppService service = ServiceManager.getService(MobileAppService.class);
		ApplicationContext.cloudSetting = service.getCloudSetting();
		new AppDao().saveMoblieApps(service.listMobileApps());
		ApplicationContext.todayTaskList = ServiceManager.getService(TmcService.class).listTodayTasks();
		// The activity is only created here, so the accelerometer can be added before start,
		// resume and visible.
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).create();
		SensorManager sensors = (SensorManager) c.get().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		c.start().resume().visible();
		// Idling lets the loads started on opening run before the test uses the screen.
		idle();
		return c;
	}

	/**
	 * Finds the app by code in AppDao (get() throws NoSuchElementException if it is absent) and
	 * waits until HomeClassTitleUtil gives the same name. It then builds the screen with no intent
	 * and checks the loaded URL and the title text.
	 */
	private Activity web(Class<? extends Activity> screen, String code, int webId, int titleId) throws Exception {
		MobileApp app = new AppDao().getAlltMobileApps().stream().filter(m -> code.equals(m.getAppCode())).findFirst().get();
		waitFor(() -> app.getAppName().equals(HomeClassTitleUtil.getAppName(code)));
		Activity w = Robolectric.buildActivity(screen).setup().get();
		String url = shadowOf((WebView) w.findViewById(webId)).getLastLoadedUrl();
		// The URL must start with the app link cut at its first '#' (a link "a#b" gives "a") and
		// must carry from=HOME and the corp_code parameter.
		assertTrue(url, url.startsWith(app.getAppLink().split("#")[0]) && url.contains("from=HOME") && url.contains("corp_code=galmetra"));
		assertEquals(app.getAppName(), text(w, titleId));
		return w;
	}

	/**
	 * The page on screen is the child whose left edge equals the pager's scroll offset.
	 */
	private static View current(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		// Reached when no child lines up with the scroll offset, for example while a scroll is
		// still under way.
		throw new AssertionError("no current page");
	}

	/**
	 * Consumes the next started intent; it throws NullPointerException if none is queued.
	 */
	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Counts only item rows: with 3 tasks and a footer the adapter reports 4, and this returns 3.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/**
	 * Looks the id up in the whole activity layout; the cast throws ClassCastException if the view
	 * is not a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
