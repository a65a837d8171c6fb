/*
 * Runs the home screen: a welcome title, a pop-up menu for shake and scan, an auto-advancing
 * promotion pager, a paged app grid with reminder badges, a paged list of today's tasks, and a
 * strip of the user's courses filled by HomePresenter through the HomeView callbacks. init() sets
 * up data and controllers, then builds the views, and only then asks the presenter to load.
 * Background results come back through three Handlers: one advances the promotion pager, one
 * rebuilds the task list and one rebuilds the app pager. onResume and onPause start and stop
 * autoplay, the shake listener and analytics page tracking, and onResume also refreshes reminders
 * and, after the first visit, the tasks.
 */
package com.galmetra.android.defaults.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.anywhere.model.ctrl.ShakeListener;
import com.galmetra.android.defaults.anywhere.view.AnyWhereActionDetailActivity;
import com.galmetra.android.defaults.anywhere.view.AnyWhereShakeActivity;
import com.galmetra.android.defaults.common.ctrl.SlidingViewPager;
import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseInfo;
import com.galmetra.android.defaults.els.util.ElsMobileDetailUtil;
import com.galmetra.android.defaults.els.view.index.ElsIndexActivity;
import com.galmetra.android.defaults.ems.util.EmsUtil;
import com.galmetra.android.defaults.home.ctrl.HomeAppsCtrl;
import com.galmetra.android.defaults.home.ctrl.HomeAppsViewPagerAdapter;
import com.galmetra.android.defaults.home.ctrl.HomeExtensionPagerAdapter;
import com.galmetra.android.defaults.home.ctrl.HomeExtenstionBarCtrl;
import com.galmetra.android.defaults.home.ctrl.HomeMyCourseCtrl;
import com.galmetra.android.defaults.home.ctrl.HomeMyCoursesAdapter;
import com.galmetra.android.defaults.home.ctrl.HomeTodayTaskAdapter;
import com.galmetra.android.defaults.home.ctrl.HomeTodayTaskCtrl;
import com.galmetra.android.defaults.home.iview.HomeView;
import com.galmetra.android.defaults.home.model.dao.AppDao;
import com.galmetra.android.defaults.home.model.domain.MobileApp;
import com.galmetra.android.defaults.home.model.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.model.enums.TodayTaskType;
import com.galmetra.android.defaults.home.presenter.HomePresenter;
import com.galmetra.android.defaults.home.util.AppCode;
import com.galmetra.android.defaults.home.util.HomeClassTitleUtil;
import com.galmetra.android.defaults.home.util.HomeUtil;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.defaults.mc.comp.listview.HorizontalList.HorizontalListView;
import com.galmetra.android.defaults.qrc.view.QrcodeMainActivity;
import com.galmetra.android.defaults.qsm.util.QsmUtil;
import com.galmetra.android.defaults.tmc.model.domain.StudyTask;
import com.galmetra.android.defaults.tmc.util.TmcConstants;
import com.galmetra.android.defaults.tmc.util.TmcGetCourseInfoUtil;
import com.galmetra.android.defaults.tmc.view.TmcMainActivity;
import com.galmetra.android.defaults.uc.ctrl.WelcomeCtrl;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.defaults.util.ListUtil;
import com.galmetra.android.defaults.util.comp.NestListView;
import com.galmetra.android.defaults.util.umeng.enums.UmengEventId;
import com.galmetra.android.defaults.util.umeng.util.UmengUtil;
import com.galmetra.android.mc.comp.image.LoadingView;
import com.galmetra.android.mc.net.NetUtils;
import com.galmetra.android.mc.util.DensityUtils;
import com.galmetra.android.mc.util.ResourcesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

/** 
 * ClassName:HomeActivity <br/> 
 * Function: 首页 <br/> 
 *
 */
public class HomeActivity extends BaseActivity implements HomeView{
    
    //是否第一次进入首页
    boolean isFistTimeEnter = true;
	
	//课程、远程培训图片加载工具
	ImageLoader myCourseImageLoader = ImageLoader.getInstance();
	/**
	 * Both loaders come from ImageLoader.getInstance(), so both fields hold the library's one
	 * shared instance.
	 */
	ImageLoader todayTaskImageLoader = ImageLoader.getInstance();

	private LinearLayout mEmptyView;//应性培训菜单空控件

	private SlidingViewPager extensionPager;//推广栏
	private TextView extensionText;
	private HomeExtenstionBarCtrl extenstionBarCtrl;//推广控制器
	/**
	 * Milliseconds between automatic advances of the promotion pager.
	 */
	private static final long AUTOPLAY_DELAY = 5000;
	/**
	 * What codes for extensionHandler; STOP_UPDATE is received but does nothing there, so stopping
	 * works by removing pending UPDATE_PAGE messages.
	 */
	private static final int UPDATE_PAGE = 100;
	private static final int STOP_UPDATE = 200;
	
	private SlidingViewPager applistViewPager;
	private List<MobileApp> apps;
	private HomeAppsCtrl appsCtrl;
	private HomeMyCourseCtrl myCourseCtrl;
	/**
	 * Null until appsHandler receives a map, so the first app pager is built without reminder
	 * data.
	 */
	private Map<String,Long> reminders;
	/**
	 * Saved before a reminder request so the rebuilt app pager can return to the page the user was
	 * on.
	 */
	private int appViewPagerCurrentPageNo;// 移动应用ViewPager当前选中页
	
	//今日任务
	private HomeTodayTaskCtrl todayTaskCtrl;
	private HomeTodayTaskAdapter todayTaskAdapter;
	private List<StudyTask> todayTaskList;
	/**
	 * The list the task adapter holds; load-more refills this same object in place, and item
	 * clicks index into it.
	 */
	private List<StudyTask> pageTaskList;//分页获取的任务列表
	private LoadingView todayTaskLoadingview;// 今日任务请求loading框
	/**
	 * Refers to this activity, for use inside anonymous listeners where this means the listener.
	 */
	private Activity activity;
	
	private LoadingView mMyCoursesLoadingview;// 我的课程请求loading框
	
	/**
	 * One-based; reset to 1 on each rebuild of the task list and raised by each footer click.
	 */
	private int currentPageNo = 1;// 当前所在页数
	/**
	 * The footer last attached, kept so a rebuild can detach it before adding a new one.
	 */
	private View todayTaskFooterView;// 今日任务"加载更多"脚注
	
	/**
	 * showData shows the scan-more entry when the course list has at least this many items.
	 */
	public static final int COURSE_SHOW_MAX_NUM = 10;// 历史课程最大显示数
    private LinearLayout mMyCoursesLayout;

	@Override
	public void init(){
		super.init();
		setContentView(R.layout.home_activity);
		// initData must run first, because the views built next read apps, the controllers and
		// todayTaskList that it sets.
		initData();
		initComponents();
		// The course views are looked up before loadData so the presenter's showProgress and
		// showData callbacks find them non-null.
		initCourseComponents();
		
		mHomePresenter.loadData();
	}
	
	private void initData(){
		
		activity = this;
		
		// 今日任务初始化
		todayTaskList = ApplicationContext.todayTaskList;
		
		//推广栏初始化
		extenstionBarCtrl = new HomeExtenstionBarCtrl();
		
		// 移动应用控制类初始化
		appsCtrl = new HomeAppsCtrl();
		
		//今日任务控制类初始化
		todayTaskCtrl = new HomeTodayTaskCtrl();
		
		myCourseCtrl = new HomeMyCourseCtrl();
		
		// 初始化应用类名
		HomeClassTitleUtil.setAppClassName();
		
		// 初始化应用列表
		apps = new AppDao().getFilterMobileApps();
		
		mHomePresenter = new HomePresenter(this);
		
		// A shake opens the shake screen with auto-search on; the listener only runs between
		// onResume and onPause.
		mShakeListener = new ShakeListener(mContext);
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

			@Override
			public void onShake() {
				jumpToAnywhereShakeActivity(true);
			}
		});
		
	}
	
	
	/**
	 * 初始化所有控件。 <br>
	 */
	private void initComponents() {
		// 初始化控件
		initTitleView();
		
		initFunctionBtn();
		
		//推广栏
		initExtensionBar();
		
		// 初始化应用列表
		initAppsGridView();
		
		// 初始化空界面
		initEmptyView();

		// 初始化今日任务列表
		initTodayTaskListView();
		
		WelcomeCtrl.loadWelcome();
	}
	
	/**
     * <p>初始化用户按钮
     */
    private void initTitleView(){
    	TextView titleTv = (TextView)findViewById(R.id.home_title_tv);
    	// Formats the welcome string with the user's name, so ApplicationContext.getUser() must
    	// return a user here.
    	titleTv.setText(ResourcesUtils.getString(R.string.square_welcome_words, ApplicationContext.getUser().getUserName()));
    }
    
    private void initFunctionBtn() {
    	RelativeLayout addBtn = (RelativeLayout)findViewById(R.id.home_add_btn);
    	// The menu is built once and kept in mFunctionMenu, which its item listeners dismiss
    	// before starting another screen.
    	mFunctionMenu = initFunctionMenu(); 
    	addBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				showFunctionMenu(view);
			}
		});
	}
    
    private PopupWindow initFunctionMenu() {
    	View functionView = LayoutInflater.from(mContext).inflate(R.layout.home_function_menu_layout, null);
    	// Width is a third of the screen, e.g. 1080 px gives 360 px; height wraps its content.
    	final PopupWindow functionMenu = new PopupWindow(functionView, DensityUtils.getScreenWidth(mContext) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
    	// PopupWindow needs a background set for touches outside it to dismiss it.
    	functionMenu.setBackgroundDrawable(new BitmapDrawable());
    	functionMenu.setOutsideTouchable(true);
    	// Focusable, so the pop-up takes key events and the back key closes it.
    	functionMenu.setFocusable(true);
    	mShakeBtnLayout = (RelativeLayout)functionView.findViewById(R.id.home_function_menu_shake_btn);
    	mShakeBtnLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mFunctionMenu.dismiss();
				// Opened from the menu, the shake screen starts without auto-search, unlike the
				// shake gesture path.
				jumpToAnywhereShakeActivity(false);
			}
		});
    	RelativeLayout scanBtn = (RelativeLayout)functionView.findViewById(R.id.home_function_menu_scan_btn);
    	scanBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mFunctionMenu.dismiss();
				Intent intent = new Intent();
                intent.setClass(HomeActivity.this, QrcodeMainActivity.class);
                // Tags the scanner's caller as the home screen.
                intent.putExtra("enter_from", "HOME");
                startActivity(intent);
			}
		});
    	
    	return functionMenu;
    }
	
	private void jumpToAnywhereShakeActivity(boolean isAutoSearch) {
		Intent intent = new Intent();
		intent.setClass(this, AnyWhereShakeActivity.class);
		intent.putExtra("AUTO_SEARCH", isAutoSearch);
		startActivity(intent);
	}
	
	private void showFunctionMenu(View btnView) {
		// Pinned to the window's top right, offset 30 px from the right and 150 px down; these are
		// raw pixels, not dp.
		mFunctionMenu.showAtLocation(btnView, Gravity.TOP | Gravity.RIGHT, 30, 150);
	}
	
	/**
     * <p>初始化推广栏
     */
    private void initExtensionBar(){
    	// Kept in a field because the page listener uses its size to map pager positions to items.
    	popularizeInfos = extenstionBarCtrl.getExtensionInfo();
        extensionPager = (SlidingViewPager)findViewById(R.id.home_extension_view_pager);
        //设置图片的高宽比例
        int extensionWidth = ApplicationContext.getScreenWidth();
        // Height is width / 2.5, e.g. 1080 px wide gives 432 px high.
        int extensionHeigth = (int)(extensionWidth / 2.5);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(extensionWidth, extensionHeigth);
        extensionPager.setLayoutParams(layoutParams);
        HomeExtensionPagerAdapter pagerAdapter = new HomeExtensionPagerAdapter(popularizeInfos,HomeActivity.this);
        extensionPager.setAdapter(pagerAdapter);
		// The caption view is only looked up when there is at least one item; with zero items
		// extensionText stays null.
		if(pagerAdapter.getCount()!= 0){
			extensionText = (TextView) findViewById(R.id.home_extension_text);
			extenstionBarCtrl.setExtensionText(extensionText, extensionPager.getCurrentItem());
		}
		
        // With a single item there are no dots, no page listener and no autoplay.
        if(pagerAdapter.getCount() > 1){
        	LinearLayout potLayout = (LinearLayout) findViewById(R.id.home_extend_bar_sliding_pot_layout);
        	final ImageView[] pots = extenstionBarCtrl.initSlidingPots(extensionPager,potLayout,popularizeInfos.size(),mContext);
        	extensionPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					//此处position为viewPager总位置,实际位置应该以真实图片数量为单位
					int realPostion = extenstionBarCtrl.getRealPostion(position,popularizeInfos.size());
					extenstionBarCtrl.setExtensionText(extensionText, realPostion);
					// Each pass marks the selected dot and resets dot i if it is another, so only
					// the selected dot ends up highlighted.
					for (int i = 0; i < pots.length; i++) {
						pots[realPostion]
								.setBackgroundResource(R.drawable.home_extension_pot_selected);
						if (realPostion != i) {
							pots[i].setBackgroundResource(R.drawable.home_extension_pot_normal);
						}
					}
					
					//取消上一个自动滚动并开始下一个
		            if(extenstionBarCtrl.isAutoPlay) {
		            	// Dropping the pending advance before posting a new one restarts the 5 s
		            	// timer after a manual swipe, so one advance stays queued.
		            	if (extensionHandler.hasMessages(UPDATE_PAGE)) {
		            		extensionHandler.removeMessages(UPDATE_PAGE);
		            	}
		            	
		            	extensionHandler.sendEmptyMessageDelayed(UPDATE_PAGE, AUTOPLAY_DELAY);
		            }
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
        	//是否自动滚动播放
        	if(extenstionBarCtrl.isAutoPlay){
        		startAutoPlay();
        	}
        }
    }
    
    private void startAutoPlay() {

    	// Posts a single delayed advance; the chain goes on because each advance fires
    	// onPageSelected, which posts the next one.
    	extensionHandler.sendEmptyMessageDelayed(UPDATE_PAGE, AUTOPLAY_DELAY);
	}
    
    private void pauseAutoPlay() {
		// Removing the pending advance stops the pager from moving while the activity is paused.
		if (extensionHandler.hasMessages(UPDATE_PAGE)) {
			extensionHandler.removeMessages(UPDATE_PAGE);
		}
		
		extensionHandler.sendEmptyMessage(STOP_UPDATE);
	}
    
	private void initAppsGridView() {
		applistViewPager = (SlidingViewPager) findViewById(R.id.home_applist_view_pager);
		
		//获取页面数量
		HomeAppsViewPagerAdapter appsViewPagerAdapter = new HomeAppsViewPagerAdapter(HomeActivity.this,apps,reminders);
		applistViewPager.setAdapter(appsViewPagerAdapter);
		// Dots and the page listener are set up only when the apps fill more than one page.
		final int appPageCount = appsViewPagerAdapter.getPageCount();
		if(appPageCount > 1){
			// 初始化滑动指示点
			LinearLayout potLayout = (LinearLayout) findViewById(R.id.home_app_gv_sliding_pot_layout);
			final ImageView[] pots = appsCtrl.initSlidingPots(applistViewPager,potLayout,appPageCount,mContext);
			applistViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					// Maps the pager position to a page index in the range 0 to appPageCount - 1
					// before marking dots.
					int realPostion = appsCtrl.getRealPostion(position, appPageCount);
					for (int i = 0; i < pots.length; i++) {
						pots[realPostion].setBackgroundResource(R.drawable.home_app_gv_pot_selected);
						if (realPostion != i) {
							pots[i].setBackgroundResource(R.drawable.home_app_gv_pot_normal);
						}
					}
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		}
    }
    
	/**
	 * <p>
	 * 初始化空界面
	 */
	private void initEmptyView() {
		mEmptyView = (LinearLayout) findViewById(R.id.home_empty_view_layout);
		TextView taskModleName = (TextView) findViewById(R.id.home_empty_task_modle_name);
		String microCourseName = HomeClassTitleUtil
				.getAppName(AppCode.els_course_center.name());
		// The name is wrapped in <u> and rendered with Html.fromHtml so it shows underlined.
		taskModleName.setText(Html.fromHtml("<u>" + microCourseName + "</u>"));
		TextView courseModleName = (TextView) findViewById(R.id.home_empty_course_modle_name);
		String courseName = HomeClassTitleUtil.getAppName(AppCode.up_my_course
				.name());
		courseModleName.setText(Html.fromHtml("<u>" + courseName + "</u>"));
		LinearLayout addTaskLayout = (LinearLayout) findViewById(R.id.home_empty_add_task_layout);
		addTaskLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(HomeActivity.this,
						TmcMainActivity.class);
				startActivity(intent);
			}
		});
		LinearLayout addCourseLayout = (LinearLayout) findViewById(R.id.home_empty_add_course_layout);
		addCourseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(HomeActivity.this,
						ElsIndexActivity.class);
				// Passes the id of radio_button1 under the key checkedId to the course index
				// screen.
				intent.putExtra("checkedId", R.id.radio_button1);
				startActivity(intent);
			}
		});
	}

    /**
     * <p>
     * 初始化任务列表
     */
	private void initTodayTaskListView() {
		// 查找今日任务布局
		LinearLayout todayTaskLayout = (LinearLayout) findViewById(R.id.home_today_task_layout);
		// 查找任务布局及loading图标
		todayTaskLoadingview = (LoadingView) findViewById(R.id.home_today_task_loading_view);

		// 初始化今日任务时，显示loading框
		if (todayTaskCtrl.isLoading) {
			// While a refresh is running only the loader is shown; todayTaskHandler rebuilds the
			// list when the result arrives.
			todayTaskLoadingview.show();
		} else {
			todayTaskLoadingview.dismiss();
			if (ListUtil.isEmptyList(todayTaskList)) {
				// With no tasks the whole section is hidden; whether the empty view shows is
				// decided in showEmptyDataPage.
				todayTaskLayout.setVisibility(View.GONE);
				
			} else {
				todayTaskLayout.setVisibility(View.VISIBLE);
				// 初始化待办事项list
				NestListView todayTaskListView = (NestListView) findViewById(R.id.home_today_task_listview);
				// A rebuild starts again at the first page, without the footer of the previous list.
				currentPageNo = 1;
				if (todayTaskFooterView != null) {
					todayTaskListView.removeFooterView(todayTaskFooterView);
					todayTaskCtrl.isHasFootview = false;
				}

				// 截取第一页数据
				pageTaskList = todayTaskCtrl.getTaskListByPage(todayTaskList,
						currentPageNo);
				// 今日任务适配器
				todayTaskAdapter = new HomeTodayTaskAdapter(pageTaskList,
						todayTaskImageLoader);

				// The page count comes from the full list size, and the footer is added only if a
				// page follows page 1.
				int totalPageNum = todayTaskCtrl.getPageNum(todayTaskList
						.size());

				if (todayTaskCtrl.isHasNext(totalPageNum, currentPageNo)) {
					// The footer is added before setAdapter below, which ListView required for
					// footers on older Android versions.
					initTaskLoadMore(todayTaskListView, todayTaskAdapter,
							totalPageNum);
				}

				// 设置adapter
				todayTaskListView.setAdapter(todayTaskAdapter);

				todayTaskListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(
									AdapterView<?> adapterView, View view,
									int position, long l) {
								// position indexes the current page's items; the footer sits after
								// them and has its own click listener.
								StudyTask studyTask = pageTaskList
										.get(position);

								// Dispatches on the task type string: MICRO, EXAM and QUES open
								// their screens by id, while MOOC, RACE and any other type do
								// nothing.
								if (TodayTaskType.MICRO.name().equals(
										studyTask.getType())) {// 微课程
									// Set before the course lookup so the course flow sees the
									// task list as its entry point.
									TmcConstants.ENTRANCE_TYPE = "today_task";
									TmcGetCourseInfoUtil
											.getCourseInfo(
													HomeActivity.this,
													studyTask.getCourseId());
								} else if (TodayTaskType.EXAM.name().equals(
										studyTask.getType())) {// 考试
									new EmsUtil().openExamPrepareById(
											activity, studyTask.getExamId());

								} else if (TodayTaskType.QUES.name().equals(
										studyTask.getType())) {// 问卷调查
									new QsmUtil().openQsmPrepareById(activity,
											studyTask.getSurveyId());
								} else if (TodayTaskType.MOOC.name().equals(
										studyTask.getType())) {// 慕课（无）

								} else if (TodayTaskType.RACE.name().equals(
										studyTask.getType())) {// 竞答（无）

								}
							}
						});
			}
		}
	}
    
    private void initTaskLoadMore(final NestListView todayTaskListView, final HomeTodayTaskAdapter todayTaskAdapter,
			final int totalPageNum) {
		final View footerView = LayoutInflater.from(this).inflate(
				R.layout.home_today_task_load_more_footer, null);
		RelativeLayout loadMoreLayout = (RelativeLayout) footerView
				        .findViewById(R.id.home_today_task_footer_layout);
		loadMoreLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 取下一页的数据
				currentPageNo++;
				// Cleared and refilled rather than replaced, because the adapter keeps a reference
				// to this list object; each page replaces the last instead of appending.
				pageTaskList.clear();
				pageTaskList.addAll(todayTaskCtrl.getTaskListByPage(todayTaskList, currentPageNo));
				// 通知适配器自行刷新列表
				todayTaskAdapter.notifyDataSetChanged();
				// 判断是否是最后一页
				boolean isHasNext = todayTaskCtrl.isHasNext(totalPageNum,
						currentPageNo);
				// E.g. with totalPageNum 3, the second click makes currentPageNo 3, isHasNext is
				// false and the footer goes away.
				if (!isHasNext) {
					// 清除遗留脚注
					todayTaskListView.removeFooterView(footerView);
					todayTaskCtrl.isHasFootview = false;
				}
			}
		});

		// A rebuild of the task list removes the previous footer and clears this flag first, so
		// one footer at most is attached.
		if (!todayTaskCtrl.isHasFootview) {
			todayTaskListView.addFooterView(footerView);
			todayTaskCtrl.isHasFootview = true;
			// Remembered so the next rebuild in initTodayTaskListView can detach this footer.
			todayTaskFooterView = footerView;
		}
	}
    
	/*
     * 更新应用列表显示红点标记
     * */
    private void updateAppsReminder(){
        // Both flags are static on HomeAppsCtrl, so they are shared by every instance; no request
        // starts while one is loading.
        if(HomeAppsCtrl.isShowRiminder && !HomeAppsCtrl.isLoading){
            // The page is saved before the async request so appsHandler can restore it.
            appViewPagerCurrentPageNo = applistViewPager.getCurrentItem();
            appsCtrl.getAppRemind(appsHandler);
        }
    }
    
    /*
     * 更新用户今日任务
     * */
    private void updateTodayTask(){
        // Skips the request while one is in flight; the result arrives in todayTaskHandler, which
        // also dismisses the loader.
        if(!todayTaskCtrl.isLoading){
            if(todayTaskLoadingview!=null){
                todayTaskLoadingview.show();
            }
            todayTaskCtrl.updateTodayTask(todayTaskHandler);
        }
    }
    
    @Override
    public void onResume(){
        super.onResume();
        // Posts the first advance again after onPause removed it.
        if(extenstionBarCtrl.isAutoPlay){
        	startAutoPlay();
        }
        
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
        // 更新应用列表显示红点标记
        updateAppsReminder();
        
        // 更新用户今日任务
        if(!isFistTimeEnter){
            // Skipped on the first resume because init already built the list from the cached
            // tasks.
            updateTodayTask();
        }
        isFistTimeEnter = false;
        
        if (mShakeListener != null) {
        	// Started here and stopped in onPause, so shakes are only acted on while the screen is
        	// in front.
        	mShakeListener.start();
		}
    }
    
    @Override
    public void onPause(){
        super.onPause();
        if(extenstionBarCtrl.isAutoPlay){
        	pauseAutoPlay();
        }
        
        if (mShakeListener != null) {
        	// Stopped here so shakes are not acted on while the screen is paused.
        	mShakeListener.stop();
		}
        
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }
    
    @Override
    protected void onDestroy() {
        // 清除内存缓存
        myCourseImageLoader.clearMemoryCache();
        todayTaskImageLoader.clearMemoryCache();
        // Detaches the view from the presenter before the activity is destroyed.
        mHomePresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
    	super.onWindowFocusChanged(hasWindowFocus);
        // 第一次进入首页，记录开启事件
        if(HomeUtil.isFirstEnter){
            // HomeUtil.isFirstEnter is static, so the load event and login end are recorded once
            // until that flag is set true again.
            UmengUtil umengUtil = new UmengUtil(mContext);
            umengUtil.recordEvent(UmengEventId.login_index_loaded.name());
            umengUtil.recordLoginEnd(NetUtils.isNetworkConnected());
            HomeUtil.isFirstEnter = false;
        }
	}
	
	/******
     * Handler部分：<p>
	 * 1，首页推广栏 <br/>
	 * 2，移动应用 <br/>
	 * 3，今日任务 <br/>
	 */
	/**
	 * <p>
	 * 推广栏滚动消息处理
	 */
	Handler extensionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// STOP_UPDATE falls through with no action; UPDATE_PAGE removes any other queued
			// advance, then moves one position forward.
			if (STOP_UPDATE == msg.what) {
			} else if (UPDATE_PAGE == msg.what) {
				// 取消自动刷新
				if (extensionHandler.hasMessages(UPDATE_PAGE)) {
					extensionHandler.removeMessages(UPDATE_PAGE);
				}
				
				// Changing the item fires onPageSelected, which queues the next advance.
				extensionPager.setCurrentItem(extensionPager.getCurrentItem() + 1);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * <p>
	 * 今日任务消息处理
	 */
	@SuppressWarnings("unchecked")
	public Handler todayTaskHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Three cases: a non-empty list is cached and shown; null only dismisses the loader
			// and keeps the old list; an empty list clears the cache and rebuilds, which hides the
			// section.
			List<StudyTask> studyTasks = (List<StudyTask>) msg.obj;
			if (ListUtil.isNotEmptyList(studyTasks)) {
				todayTaskList = studyTasks;
				ApplicationContext.todayTaskList = todayTaskList;
				// 显示新的今日任务信息
				initEmptyView();
				initTodayTaskListView();
			} else {
				if (studyTasks == null) {
					if (todayTaskLoadingview != null) {
						todayTaskLoadingview.dismiss();
					}
				} else if (studyTasks.size() == 0) {
					// The cache is set to null rather than an empty list; both count as empty to
					// ListUtil.
					todayTaskList = null;
					ApplicationContext.todayTaskList = todayTaskList;
					// 显示新的今日任务信息
					initEmptyView();
					initTodayTaskListView();
				}
			}
		}
	};
	
    /**
     * <p> 解析移动应用消息
     */
    @SuppressWarnings("unchecked")
	private Handler appsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 初始化移动应用
			reminders = (Map<String, Long>) msg.obj;
			// A null map leaves the current app pager as it is.
			if (reminders != null) {
				// This local shadows the field but finds the same view by id.
				SlidingViewPager applistViewPager = (SlidingViewPager) findViewById(R.id.home_applist_view_pager);
				HomeAppsViewPagerAdapter appsViewPagerAdapter = new HomeAppsViewPagerAdapter(HomeActivity.this, apps, reminders);
				applistViewPager.setAdapter(appsViewPagerAdapter);
				// Page 0 is where a new adapter starts, so only a later saved page needs
				// restoring.
				if (appViewPagerCurrentPageNo > 0) {
					applistViewPager.setCurrentItem(appViewPagerCurrentPageNo);
				}
			}
		}
	};

    private ShakeListener mShakeListener;
    
    HomePresenter mHomePresenter;
    
    List<PopularizeInfo> popularizeInfos;
    
    /**
     * Page name passed to MobclickAgent's page start and end calls in onResume and onPause.
     */
    private String mPageName = getClass().getName();
    /**
     * Set when the instance is built, so initData and initFunctionMenu can use it as the context.
     */
    private Context mContext = this;

    private PopupWindow mFunctionMenu;
	private RelativeLayout mShakeBtnLayout;

	@Override
	public void showProgress() {
		// Called by the presenter around its course load; relies on initCourseComponents having
		// run.
		mMyCoursesLoadingview.show();
	}

	@Override
	public void hideProgress() {
		mMyCoursesLoadingview.dismiss();
	}

	@Override
	public void showEmptyDataPage() {
		// The courses are hidden; the empty view shows only when tasks are not loading and the
		// task list is empty, so it appears only when courses and tasks both have nothing.
		mMyCoursesLayout.setVisibility(View.GONE);
		if (!todayTaskCtrl.isLoading) {
			if (ListUtil.isEmptyList(todayTaskList)) {
				mEmptyView.setVisibility(View.VISIBLE);

			} else {
				mEmptyView.setVisibility(View.GONE);
			}

		} else {
			mEmptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showData(final List<ElsMobileCourseInfo> list) {
		
		mMyCoursesLayout.setVisibility(View.VISIBLE);
		
		LinearLayout myCoursesScanMore = (LinearLayout)findViewById(R.id.home_my_courses_scan_more_layout);
		// E.g. 9 courses hide the scan-more entry, and 10 or more show it.
		if (list.size() < COURSE_SHOW_MAX_NUM) {
			myCoursesScanMore.setVisibility(View.GONE);
		} else {
			myCoursesScanMore.setVisibility(View.VISIBLE);
			myCoursesScanMore.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					startActivity(ElsIndexActivity.class);
				}
			});
		}
		
		HorizontalListView myCoursesListView = (HorizontalListView)findViewById(R.id.home_my_courses_list_view);
		HomeMyCoursesAdapter myCoursesAdapter = new HomeMyCoursesAdapter(this, list, myCourseImageLoader);
		
		myCoursesListView.setAdapter(myCoursesAdapter);
		
		myCoursesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// list is captured as final, so clicks index into the list passed to this call.
				ElsMobileCourseInfo elsCourse = list.get(position);
				// 点击课程，进入课程详情
				ElsMobileDetailUtil.goToCourseDetailActivity(elsCourse.getId(), HomeActivity.this);
			}
		});
	}
	
	@Override
	public void playSuccessSound() {
	}

	@Override
	public void jumpToActionDetailActivity(String title, String url) {
		// Opens the action detail screen with the given url and title as extras.
		Intent intent = new Intent(this, AnyWhereActionDetailActivity.class);
		intent.putExtra("ACTION_URL", url);
		intent.putExtra("ACTION_TITLE", title);
		startActivity(intent);
	}
	
    private void initCourseComponents() {
    	mMyCoursesLayout = (LinearLayout)findViewById(R.id.home_my_courses_layout);
    	mMyCoursesLoadingview = (LoadingView) findViewById(R.id.home_my_courses_loading_view);
    }
}
