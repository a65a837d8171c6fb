/*
 * Controller behind the settings screen, with each public method carrying out one user action on
 * the held activity. clearCache and quitLogin ask for confirmation first. On confirmation they
 * delete cached images and drafts, or send the user back to login and close the activity.
 * checkAppVersion fetches the latest version in the background and compares it with the installed
 * one as integers. When a newer version exists, it shows a download dialog whose text comes from
 * getUpdateDialogMsg. The remaining methods sync data, save the network reminder setting, open
 * help and update the avatar.
 */
package com.galmetra.android.defaults.me.ctrl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.ctrl.elsmobile.ElsMobileCourseSyncCtrl;
import com.galmetra.android.defaults.els.model.dao.ElsCommentDao;
import com.galmetra.android.defaults.ems.ctrl.EmsOnlineCtrl;
import com.galmetra.android.defaults.home.model.dao.AppDao;
import com.galmetra.android.defaults.home.model.domain.CloudSetting;
import com.galmetra.android.defaults.mc.async.ProgressAsyncTask;
import com.galmetra.android.defaults.me.view.MeHelpWebActivity;
import com.galmetra.android.defaults.me.view.MeModifyPasswordActivity;
import com.galmetra.android.defaults.qsm.ctrl.QsmOnlineCtrl;
import com.galmetra.android.defaults.sys.ctrl.AppOnlineCtrl;
import com.galmetra.android.defaults.sys.model.domain.AppVersion;
import com.galmetra.android.defaults.uc.model.domain.AppCommonInfo;
import com.galmetra.android.defaults.uc.model.service.UserService;
import com.galmetra.android.defaults.uc.view.HelpActivity;
import com.galmetra.android.defaults.util.AppFilePath;
import com.galmetra.android.defaults.util.AppUtil;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.defaults.util.DialogUtils;
import com.galmetra.android.defaults.util.Utils;
import com.galmetra.android.defaults.util.comp.BaseDialog;
import com.galmetra.android.defaults.util.comp.SystemAnnouncementDialog;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.file.FileUtils;
import com.galmetra.android.mc.log.LoggerUtils;
import com.galmetra.android.mc.net.NetUtils;
import com.galmetra.android.mc.storage.ApplicationCache;
import com.galmetra.android.mc.util.AppUtils;
import com.galmetra.android.mc.util.ResourcesUtils;
import com.galmetra.paas.sdk.core.ServiceManager;

/**
 * 设置ctrl
 *
 */
public class SetCtrl {

	/**
	 * This activity is the context for every dialog and intent here, and quitLogin finishes it.
	 */
	Activity activity;
	String versionUpdateTitle ;

	public SetCtrl(Activity activity) {
		this.activity = activity;
		versionUpdateTitle = ResourcesUtils.getString(R.string.set_version_update_title);
	}

	/**
	 * 清空缓存
	 */
	public void clearCache(){
		String title = ResourcesUtils.getString(R.string.set_clear_cache);
		final BaseDialog dialog = new BaseDialog(activity, R.layout.set_clear_cache);
		dialog.setTitle(title);
		dialog.setPositiveButton(ResourcesUtils.getString(R.string.ok), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion runs on the UI thread inside the click, before the dialog closes.
				deleteCacheImage();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 退出登录
	 */
	public void quitLogin(){
		String title = ResourcesUtils.getString(R.string.set_quit_login);
		String message = ResourcesUtils.getString(R.string.set_quit_login_message);
		DialogUtils.showConfirmDialog(activity, new DialogUtils.Operation() {
			@Override
			public void positive() {
				Utils utils = new Utils();
				// The application context is passed, and the current activity is finished after
				// relogin is started.
				utils.backToReloginWithNoTips(activity.getApplicationContext());
				activity.finish();
			}
			@Override
			public void negative() {

			}
		}, title, message);
	}

	/**
	 * 删除缓存的图片
	 */
	public void deleteCacheImage() {
		// Clearing the cache removes both the image cache directory and every stored comment reply
		// draft.
		FileUtils.delete(AppFilePath.getImageCachePath());
		ElsCommentDao commentDao = new ElsCommentDao();
		commentDao.deleteAllCommentReplyDraft();
	}

	/**
	 * 异步获取App版本
	 */
	public void checkAppVersion(){
		new ProgressAsyncTask<Object,Object,AppVersion>(activity) {

			@Override
			protected AppVersion doInBackground(Object... params) {
				AppOnlineCtrl ctrl = new AppOnlineCtrl();
				return ctrl.getAppVersion();
			}
			@Override
			protected void onPostExecute(AppVersion version) {
				super.onPostExecute(version);
				// A null version from the background fetch shows the set_not_latest_version
				// message instead of a comparison.
				if(version == null){
					final String error = ResourcesUtils.getString(R.string.set_not_latest_version);
					Utils.showTbcMessageDialog(activity, error);
				}else{
					String latestAppVersion = version.getVersion();
					String currentVersion = AppUtils.getVersionName(ApplicationCache.context);
					// Both version names are converted by getClientVersionInt and compared as
					// ints. A latest version equal to or below the current one reports up to date;
					// only a strictly higher one offers the download.
					int lv = AppUtil.getClientVersionInt(latestAppVersion);
					int cv = AppUtil.getClientVersionInt(currentVersion);
					if(lv <= cv){
						String lastestVersion = ResourcesUtils.getString(R.string.set_lasetest_version);
						Utils.showTbcMessageDialog(activity, lastestVersion);
					}else{
						showDownloadDialog(version);
					}
				}
			}
		}.execute();
	}

	/**
	 * 展示下载Dialog
	 * @param appVersion AppVersion对象
	 */
	private void showDownloadDialog(final AppVersion appVersion) {
		SystemAnnouncementDialog dialog = new SystemAnnouncementDialog(activity);
		dialog.setTitle(ResourcesUtils.getString(R.string.app_update_title));
		dialog.setMessage(getUpdateDialogMsg(appVersion));
		dialog.setOneBtn(false);
		dialog.setPositiveButton("更新", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty download URL makes the update button do nothing.
				if(!StringUtils.isEmpty(appVersion.getUrl())){
					Utils.downloadFile(activity, appVersion.getUrl());
				}
			}
		});
		dialog.show();
	}

	/**
	 * 获取更新dialog信息
	 * 
	 * @param appVersion AppVersion对象
	 */
	private String getUpdateDialogMsg(AppVersion appVersion){
		// Example: version 2.1 with notes "fixes" gives "最新版本为:2.1", then "更新内容:" on a new line,
		// then "fixes". Blank notes leave only the first line.
		StringBuilder message = new StringBuilder("最新版本为:") ;
		message.append(appVersion.getVersion());
		if(StringUtils.isNotBlank(appVersion.getReleaseNotes())){
			message.append("\n");
			message.append("更新内容:").append("\n");
			message.append(appVersion.getReleaseNotes());
		}
		return message.toString();
	}

	/**
	 * 修改密码
	 */
	public void modifyPassword(){
		Intent intent = new Intent(activity, MeModifyPasswordActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 同步数据
	 */
	public void syncData(){
		new ProgressAsyncTask<Object, Object, Boolean>(activity) {

			@Override
			protected Boolean doInBackground(Object... params) {
				// The three syncs run one after another. The first exception stops the rest and
				// yields false, but onPostExecute does nothing with the result.
				try {
					//同步考试数据
					EmsOnlineCtrl emsCtrl = new EmsOnlineCtrl();
					emsCtrl.syncExams();
					//问卷数据同步
					QsmOnlineCtrl qsmOnlineCtrl = new QsmOnlineCtrl();
					qsmOnlineCtrl.syncQsmSurveys();
					//同步课程数据
					ElsMobileCourseSyncCtrl elsMobileCourseSyncCtrl = new ElsMobileCourseSyncCtrl();
					elsMobileCourseSyncCtrl.syncAllCourseInfoAndStudyRecord();
				} catch (Exception e) {
					LoggerUtils.error("同步数据出错：", e);
					return false;
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
			}
		}.execute();
	}

	/**
	 * 无网络提醒
	 */
	public void setNetworkReminder(boolean isChecked){
		AppCommonInfo info = new AppCommonInfo();
		// The setting is stored for the current user as the string "TRUE" or "FALSE" under
		// NETWORK_REMINDER.
		info.setContentKey("NETWORK_REMINDER");
		if(isChecked){
			info.setContent("TRUE");
		}else{
			info.setContent("FALSE");
		}
		info.setUserId(ApplicationContext.getUserId());
		new AppDao().saveNetworkReminder(info);
	}

	/**
	 * 消息推送设置
	 */
	public void setMsgPushSwitch(boolean isChecked){
	}

	/**
	 * 跳转到帮助界面
	 */
	public void startHelper(){
		// ApplicationContext.cloudSetting must already be set, since getHelpUrl is called on it
		// without a check.
		CloudSetting  cloudSetting = ApplicationContext.cloudSetting;
		String helpUrl = cloudSetting.getHelpUrl();
		Intent intent = new Intent();
		// The web help page opens only when a help URL exists and the network is connected, with
		// the URL passed as extra "URL". Otherwise the local HelpActivity opens.
		if(StringUtils.isNotEmpty(helpUrl) && NetUtils.isNetworkConnected()){
			intent.setClass(activity, MeHelpWebActivity.class);
			intent.putExtra("URL", helpUrl);
		}else{
			intent.setClass(activity, HelpActivity.class);
		}
		activity.startActivity(intent);
	}

	/**
	 * 更新用户头像
	 */
	public static Boolean updateUserFace(String storedFileId) {
		// Any exception, from the service lookup or the update call, results in false.
		try {
			UserService service = ServiceManager.getService(UserService.class);
			service.updateUserFace(storedFileId);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
