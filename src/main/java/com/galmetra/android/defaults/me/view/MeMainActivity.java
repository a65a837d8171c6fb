/*
 * Builds the personal profile screen. Its header shows the user's photo, name, organization,
 * position and three statistics, and below it are function entries that open a web view, settings,
 * help or logout. On init it wires the click handlers, shows a loading dialog and starts two
 * background loads: the user via getUserWithStatistics and a study-analysis list. Both loads
 * deliver their results on the main thread. runningLoadCount starts at 2, and those loads count it
 * down through getSurplusThreadCount to decide when to close the dialog. The header is also
 * refreshed when the information editor returns an edited user under request code 14.
 */
package com.galmetra.android.defaults.me.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.ck.ctrl.CkEventColectionCtrl;
import com.galmetra.android.defaults.common.view.RoundImageView;
import com.galmetra.android.defaults.home.util.AppCode;
import com.galmetra.android.defaults.mc.activity.ActivityUtils;
import com.galmetra.android.defaults.mc.activity.BaseFragmentActivity;
import com.galmetra.android.defaults.mc.file.ImageCache;
import com.galmetra.android.defaults.me.ctrl.SetCtrl;
import com.galmetra.android.defaults.me.model.domain.MeStudyAnalysis;
import com.galmetra.android.defaults.me.model.enums.MeConstants;
import com.galmetra.android.defaults.me.model.enums.MeFunctionLink;
import com.galmetra.android.defaults.me.model.service.MePortService;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.shp.model.dao.ShpMyCardDao;
import com.galmetra.android.defaults.shp.model.domain.ShpUser;
import com.galmetra.android.defaults.shp.model.service.ShpService;
import com.galmetra.android.defaults.shp.util.ShpMyCardUtil;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.defaults.util.umeng.util.UmengUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.dialog.TbcProgressBar;
import com.galmetra.android.mc.log.LoggerUtils;
import com.galmetra.android.mc.util.ResourcesUtils;
import com.galmetra.paas.sdk.core.ServiceManager;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Both loads run on a static pool of two threads shared by every instance. getSurplusThreadCount
 * counts this screen's loads that are still running to decide when loading is done.
 */
public class MeMainActivity extends BaseFragmentActivity {

	// 用于并发控制
	private static ExecutorService LIMITED_TASK_EXECUTOR = Executors
			.newFixedThreadPool(2);
	/**
	 * Holds the user last loaded or returned by the editor. It stays null until
	 * LoadUserInfoAsyncTask assigns it, and while it is null a click on the header does nothing.
	 */
	private ShpUser user = null;

	/**
	 * The runtime class name, reported as the page name to MobclickAgent in onResume and onPause.
	 */
	private String mPageName = this.getClass().getName();
	private Context mContext;
	private SetCtrl mSetCtrl ;
	private TbcProgressBar progressBar;
	/**
	 * Counts down by one for each successful load that reaches getSurplusThreadCount(false), so it
	 * must equal the number of tasks started in initLoadData.
	 */
	private int runningLoadCount = 2;// 本界面尚未完成的加载数
	
	@Override
	public void init() {
		super.init();
		// The content view is set before initComponents so that its findViewById lookups find this
		// layout's views.
		setContentView(R.layout.me_main);
		// initData runs before initComponents because the listeners and tasks created there use
		// mContext and mSetCtrl.
		initData();
		initComponents();
		enterModuleEnd();
	}

	private void initData() {
		mContext = this;
		mSetCtrl = new SetCtrl(this);
	}

	private void initComponents() {
		initMeMesageView();
		initFunctionLayout();
		initLoadData();
	}

	private void initMeMesageView(){
		RelativeLayout me_message = (RelativeLayout) findViewById(R.id.me_message);
		me_message.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The user travels as a serializable extra. The editor starts only once a user has
				// loaded, and request code 14 ties its result to onActivityResult.
				Intent intent = new Intent(MeMainActivity.this,MeInformationActivity.class);
				bundle.putSerializable("user", user);
				intent.putExtras(bundle);
				if(user!=null){
				startActivityForResult(intent,14);
				}
			}
		});
	}
	private void initFunctionLayout() {
			RelativeLayout signLayout = (RelativeLayout) findViewById(R.id.me_function_sign_layout);
			// The sign entry is hidden unless cloudSetting exists and its sign flag is true, so a
			// null setting or a null flag counts as disabled. The listener is still attached
			// below, but a GONE view is not shown and cannot be tapped.
			if (ApplicationContext.cloudSetting == null
					|| ApplicationContext.cloudSetting.getSign() == null || !ApplicationContext.cloudSetting.getSign()) {
				signLayout.setVisibility(View.GONE);
			}
			signLayout.setOnClickListener(new OnFunctionClick(MeFunctionLink.mySign));
							
			RelativeLayout cardLayout = (RelativeLayout) findViewById(R.id.me_function_card_layout);
			cardLayout.setOnClickListener(new OnFunctionClick(MeFunctionLink.myCards));

			RelativeLayout orderLayout = (RelativeLayout) findViewById(R.id.me_function_order_layout);
			orderLayout.setOnClickListener(new OnFunctionClick(MeFunctionLink.myOrder));

			RelativeLayout levelLayout = (RelativeLayout) findViewById(R.id.me_function_level_layout);
			// Applies the same visibility rule to the credit level entry, driven by
			// getEnableCreditLevel.
			if (ApplicationContext.cloudSetting == null
					|| ApplicationContext.cloudSetting.getEnableCreditLevel() == null || !ApplicationContext.cloudSetting.getEnableCreditLevel()) {
				levelLayout.setVisibility(View.GONE);
			}
			levelLayout.setOnClickListener(new OnFunctionClick(MeFunctionLink.myLevel));
						
			RelativeLayout studyRecordLayout = (RelativeLayout) findViewById(R.id.me_function_study_record_layout);
			studyRecordLayout.setOnClickListener(new OnFunctionClick(MeFunctionLink.myPortfolio));

			RelativeLayout serviceLayout = (RelativeLayout) findViewById(R.id.me_function_service_layout);
			serviceLayout
					.setOnClickListener(new OnFunctionClick(MeFunctionLink.myCos));

			RelativeLayout helpLayout = (RelativeLayout) findViewById(R.id.me_function_help_layout);
			helpLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mSetCtrl.startHelper();
				}
			});

			RelativeLayout settingLayout = (RelativeLayout) findViewById(R.id.me_function_setting_layout);
			settingLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onSettingClick();
				}
			});
			
			RelativeLayout logoutLayout = (RelativeLayout) findViewById(R.id.me_function_logout_layout);
			logoutLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mSetCtrl.quitLogin();
				}
			});
		}

		private void onSettingClick()
		{
			// Reports entry into the settings module to Umeng under the app_setting code before
			// the settings screen opens.
			UmengUtil umengUtil = new UmengUtil(this);
			umengUtil.moduleEnterBegin(AppCode.app_setting.name());
			
			Intent intent = new Intent(this,MeSettingAcitvity.class);
			startActivity(intent);
		}
		
	private void initLoadData() {
		// The dialog is shown before either task starts so that the countdown always has a dialog
		// to close. Its cancel button only dismisses the dialog and leaves both loads running.
		progressBar = new TbcProgressBar(this);
		progressBar.setMessage("加载中...");
		progressBar.setCancelBtnListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				progressBar.dismiss();
			}});
		progressBar.show();
		// Both tasks go to the shared two-thread pool, so the user load and the chart load can run
		// at the same time.
		new LoadUserInfoAsyncTask().executeOnExecutor(
				LIMITED_TASK_EXECUTOR, new Void[] {});
		new LoadUserChartInfoAsyncTask().executeOnExecutor(
				LIMITED_TASK_EXECUTOR, new Void[] {});
		
	}
	
	/**
	 * Dismisses the loading dialog once both of this screen's loads have completed, or
	 * immediately when isAbnormal is true. A failure therefore closes the dialog even if the other
	 * load is still in progress.
	 */
	private void getSurplusThreadCount(boolean isAbnormal) {
		// When isAbnormal is true the counter is left untouched and threadCount is forced to 0.
		// For example, the first success takes runningLoadCount from 2 to 1 and keeps the dialog
		// open; the second takes it from 1 to 0 and dismisses it.
		int threadCount = isAbnormal ? 0 : --runningLoadCount;
		if (threadCount == 0 || isAbnormal) {
			// 关闭加载提示框
			if (progressBar != null) {
				progressBar.dismiss();
			}
		}
	}

	/**
	 * 	初始化用户信息
	 * 
	 * @param user 我的名片对象
	 * */
	private void initUserInfo(ShpUser user) {
		// A null user only shows a short failure message and leaves the header views as they were.
		if (user == null) {
			ActivityUtils.showShortMessage("获取个人信息失败");
		} else {
			RoundImageView photoImageView = (RoundImageView) findViewById(R.id.me_my_card_photo);
			ImageCache.loadImg(user.getFaceUrl(), photoImageView, R.drawable.menu_default_portrait);
			TextView cardNameTextView = (TextView) findViewById(R.id.me_my_card_name);
			if (!StringUtils.isBlank(user.getUserName())) {
				cardNameTextView.setText(user.getUserName());
			} else {
				// INVISIBLE rather than GONE keeps the name's space in the layout.
				cardNameTextView.setVisibility(View.INVISIBLE);
			}

			TextView departmentTextView = (TextView) findViewById(R.id.me_organize_name);
			if (!StringUtils.isBlank(user.getOrganizeName())) {
				// Organization and position always show their label. A blank value is replaced by
				// the me_user_info_empty string as the format argument.
				departmentTextView.setText(ResourcesUtils.getString(R.string.me_user_info_organize,user.getOrganizeName()));
			} else {
				departmentTextView.setText(ResourcesUtils.getString(R.string.me_user_info_organize,ResourcesUtils.getString(R.string.me_user_info_empty)));
			}

			TextView positionTextView = (TextView) findViewById(R.id.me_duty_name);
			if (!StringUtils.isBlank(user.getPositionName())) {
				positionTextView.setText(ResourcesUtils.getString(R.string.me_user_info_position, user.getPositionName()));
			} else {
				positionTextView.setText(ResourcesUtils.getString(R.string.me_user_info_position, ResourcesUtils.getString(R.string.me_user_info_empty)));
			}

			TextView integrateTextView = (TextView) findViewById(R.id.me_integral);
			TextView scoreTextView = (TextView) findViewById(R.id.me_score);
			TextView periodTextView = (TextView) findViewById(R.id.me_hours);

			// The pattern gives two decimals and a literal trailing space, so a credit of 12.5
			// shows as "12.50 ".
			DecimalFormat df = new DecimalFormat("0.00 ");
			if (user.getUserStatistics() != null) {
				integrateTextView.setText(df.format(user.getUserStatistics().getCredit()));
				scoreTextView.setText(df.format(user.getUserStatistics().getStudyScore()));
				periodTextView.setText(df.format(user.getUserStatistics().getLearnTime()));
			} else {
				// Without statistics the three fields are cleared rather than showing zero.
				integrateTextView.setText("");
				scoreTextView.setText("");
				periodTextView.setText("");
			}
		}
	}
	
	/**
	 * This  method  is used to show the new userInfo when edit information success.
	 * 
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the editor opened by the header click refreshes the
		// screen. The returned user replaces the field, so the next header click passes the edited
		// copy.
		if (requestCode == 14
				&& resultCode == RESULT_OK) {
			user = (ShpUser) data.getSerializableExtra("user");
			initUserInfo(user);
		}

	}

	private class OnFunctionClick implements View.OnClickListener {
		/**
		 * The function code selects the page title through MeUtil.getFunctionTitle and is also
		 * forwarded to MeFunctionWebViewActivity as an extra.
		 */
		private String mFunctionCode;

		public OnFunctionClick(String functionCode) {
			mFunctionCode = functionCode;
		}
		@Override
		public void onClick(View v) {
			// Only the cards entry records an event through CkEventColectionCtrl before
			// navigating.
			if(MeFunctionLink.myCards.equals(mFunctionCode)){
				 new CkEventColectionCtrl().pushMyCardsEnterData();
			}
			
			Intent intent = new Intent(mContext,MeFunctionWebViewActivity.class);
			intent.putExtra(MeConstants.FUNCTION_WEB_TITLE,MeUtil.getFunctionTitle(mFunctionCode));
			intent.putExtra(MeConstants.FUNCTION_CODE, mFunctionCode);
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end, and session resume and pause, are reported in matching pairs so
		// Umeng can time each visit to this screen.
		MobclickAgent.onPageStart(mPageName); // 页面起始						
		MobclickAgent.onResume(mContext);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); // 页面结束	
		MobclickAgent.onPause(mContext);
	}
	
	private void enterModuleEnd()
	{
		UmengUtil umengUtil = new UmengUtil(mContext);
		// Marks the end of entering the me module in Umeng, as the last step of init.
		umengUtil.moduleEnterEnd(AppCode.app_me.name());
	}

	
	
	/**
	 * @description 加载用户信息的功能 接口为：getUserWithStatistics
	 * 
	 */
	class LoadUserInfoAsyncTask extends AsyncTask<Void, Void, ShpUser> {

		@Override
		protected ShpUser doInBackground(Void... params) {
			// The DAO is created outside the try so the catch block can read the locally saved
			// card.
			ShpMyCardDao dao = new ShpMyCardDao(); 
			try {
				ShpService service = ServiceManager.getService(ShpService.class);
				// On success the fresh user is saved as the local card, which a later failed load
				// falls back to.
				user = service.getUserWithStatistics(ApplicationContext.user
						.getUserId());
				// 获取成功后本地缓存到我的名片对象
				dao.saveMyCard(ShpMyCardUtil.ShpUserToShpMyCard(user));
			} catch (Exception e) {
				// A failure reports abnormal, which closes the dialog at once even while the chart
				// load may still be running. The cached card is then read and still returned, and
				// onPostExecute decrements the counter afterwards as well.
				getSurplusThreadCount(true);
				LoggerUtils.error("获取我的名片信息失败，接口为：getUserWithStatistics", e);
				// 联网操作,网络错误,加载缓存
				user = ShpMyCardUtil.ShpMyCardToShpUser(dao.getMyCard());
			}
			return user;
		}

		@Override
		protected void onPostExecute(ShpUser result) {
			// Runs on the main thread, where the header is filled before the counter is advanced.
			initUserInfo(result);
			getSurplusThreadCount(false);
			super.onPostExecute(result);
		}
	}

	/**
	 * @description 加载用户图表信息的功能 接口为：getMyStudyAnalysisReport
	 * 
	 */
	class LoadUserChartInfoAsyncTask extends
			AsyncTask<Void, Void, List<MeStudyAnalysis>> {

		/**
		 * Stays null if the report call throws, and onPostExecute treats null as a failure.
		 */
		List<MeStudyAnalysis> studyAnalysisList = null;

		@Override
		protected List<MeStudyAnalysis> doInBackground(Void... params) {
			try {
				MePortService service = ServiceManager.getService(MePortService.class);
				studyAnalysisList = service.getMyStudyAnalysisReport();
			} catch (Exception e) {
				getSurplusThreadCount(true);
				LoggerUtils.error("获取我的学习分析数据失败，接口为：getMyStudyAnalysisReport", e);
			}
			return studyAnalysisList;
		}

		@Override
		protected void onPostExecute(List<MeStudyAnalysis> studyAnalysisList) {
			super.onPostExecute(studyAnalysisList);

			// A null list shows a failure message and leaves the counter unchanged. A non-null
			// list only advances the countdown toward closing the dialog.
			if (studyAnalysisList == null) {
				ActivityUtils.showShortMessage("获取个人图表信息失败");
			} else {
				getSurplusThreadCount(false);
			}
		}
	}

}
