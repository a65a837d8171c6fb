/*
 * Gives home-page modules display titles: the server-side names of the user's apps are cached in
 * shared preferences under a key made of the app code and the user id. setAppClassName fills that
 * cache on a background thread from AppDao. getAppName reads the cache, falling back to a fixed
 * Chinese title per known code. The useIdShowTitle overloads put that title on a TextView, or
 * start a refresh when it is empty.
 */
package com.galmetra.android.defaults.home.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import com.galmetra.android.defaults.home.model.dao.AppDao;
import com.galmetra.android.defaults.home.model.domain.MobileApp;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.defaults.util.ListUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.SharedPreferenceUtils;

import java.util.List;

public class HomeClassTitleUtil {

	/**
	 * 首页模块命名
	 */
	public static void setAppClassName(){
		// The DAO query and the preference writes run on a new thread so the caller is not
		// blocked; any exception is only logged.
		new Thread(new Runnable() {
			public void run() {
			 try {
		    	AppDao appDao = new AppDao();
		    	List<MobileApp> apps = appDao.getAlltMobileApps();		    	
		    	SharedPreferences sharePreference = SharedPreferenceUtils.getSharePreference();
				SharedPreferences.Editor editor = sharePreference.edit();
		    	// When the query returns no apps, nothing is written and stored titles stay as
		    	// they were.
		    	if(ListUtil.isNotEmptyList(apps)){
		    		setAppName(editor,apps);//设置类名
		        }
				} catch (Exception e) {
					Log.e(SharedPreferenceUtils.class.toString(), "通过appCode保存类标题出错！",e);
				}
			}
		}).start();
	}
	private static void setAppName(SharedPreferences.Editor editor,List<MobileApp> apps){
		// The user-id suffix keeps each user's titles apart, e.g. code km_user for user 42 is
		// stored as "km_user42".
		String userId=ApplicationContext.getUser().getUserId();
		for(MobileApp mobileApp:apps){
			String appCode = mobileApp.getAppCode();
			if(!StringUtils.isBlank(appCode)){
				// The server code is matched to AppCode constants ignoring case, but the key uses
				// the constant's own string; codes with no matching constant are skipped.
				for (AppCode enumAppCode : AppCode.values()) {   
		             if (enumAppCode.toString().equalsIgnoreCase(appCode)) {
		            	 editor.putString(enumAppCode.toString()+userId, mobileApp.getAppName());						
		             }  
		        } 
			}
		}
		// commit writes synchronously, which is acceptable here because this runs off the calling
		// thread.
		editor.commit();  
	} 
	
	/**
	 * 获取appcode名字
	 */
	public static String getAppName(String appCode) {	
		String defaultName = getAppDefaultName(appCode);//AppCode中名称，如果没有返回：“”
		// This key has to be built the same way as in setAppName, or cached names are never found.
		String appCodKey=appCode+ApplicationContext.getUser().getUserId();
		return SharedPreferenceUtils.getMemory(appCodKey,defaultName,String.class);	
	}

	public static String getAppDefaultName(String appCode) {
		String defaultName="";
		// Comparison is exact and case-sensitive; an unknown or null code gives "".
		if (AppCode.up_my_course.name().equals(appCode)) {
			defaultName = "课程中心";
		} else if (AppCode.ems_my_exam.name().equals(appCode)) {
			defaultName = "考试";
		} else if (AppCode.qsm_user.name().equals(appCode)){
			defaultName = "调查中心";
		} else if (AppCode.wb_user.name().equals(appCode)){
			defaultName = "微博";
		} else if (AppCode.qa_wenda.name().equals(appCode)){
			defaultName = "问答";
		} else if (AppCode.vm_user.name().equals(appCode)) {
			defaultName = "视频会议";
		} else if (AppCode.im_information_center.name().equals(appCode)){
			defaultName = "消息中心";
		} else if (AppCode.uc_personal_manage.name().equals(appCode)){
			defaultName = "寻求帮助";
		} else if (AppCode.km_user.name().equals(appCode)){
			defaultName = "资料中心";
		} else if (AppCode.els_subject_manage.name().equals(appCode)){
			defaultName = "学习专题";
		} else if (AppCode.ems_race_manage.name().equals(appCode)) {
			defaultName = "竞赛";
		} else if (AppCode.im_information_manager.name().equals(appCode)) {
			defaultName = "沟通";
		} else if (AppCode.tam_activity_manage.name().equals(appCode)) {
			defaultName = "线下活动";
		} else if (AppCode.els_course_center.name().equals(appCode)) {
			defaultName = "微课";
		} else if(AppCode.wp_oa.name().equals(appCode)){
			defaultName = "我的OA";
		} else if(AppCode.tms_user.name().equals(appCode)){
			defaultName = "我的面授";
		}
		return defaultName; 
	}
	public static void useIdShowTitle(String appCod, Activity activity, int id) {
		TextView title = (TextView) activity
				.findViewById(id);			
		String classTitle = getAppName(appCod);
		// If neither a cached nor a default title exists, the view keeps its text and a refresh
		// starts; the new title only appears on a later call.
		if (StringUtils.isNotEmpty(classTitle)) {
			title.setText(classTitle);
		} else {
			setAppClassName();
		}
	}
	
	
	/**
	 * Same as the id-based overload, for a view the caller has already looked up.
	 */
	public static void useIdShowTitle(String appCod, Activity activity, TextView title) {			
		String classTitle = getAppName(appCod);
		if (StringUtils.isNotEmpty(classTitle)) {
			title.setText(classTitle);
		} else {
			setAppClassName();
		}
	}
}
