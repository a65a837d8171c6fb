/*
 * Holds session state in static fields shared across the app: the logged-in user, device token,
 * client type and a few global values. The user is cached in memory and also saved as JSON under
 * AppSharedPreferencesKey.currentUserInfo through SharedPreferenceUtils. getUser rebuilds the
 * cached user from that entry when the static field is empty. Both getUser and setUser copy the
 * user's corp code, login name, id, name and password into the inherited CommonContexts setters.
 * The user getters below all go through getUser and fall back to an empty string when no user is
 * known.
 */
package com.galmetra.android.defaults.util;

import android.content.Intent;
import android.view.LayoutInflater;

import com.galmetra.android.defaults.home.model.domain.CloudSetting;
import com.galmetra.android.defaults.tmc.model.domain.StudyTask;
import com.galmetra.android.defaults.uc.model.domain.UserInfo;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.enums.ClientType;
import com.galmetra.android.mc.storage.SharedPreferenceUtils;
import com.galmetra.android.mc.util.CommonContexts;
import com.galmetra.paas.sdk.util.JsonUtil;
import com.galmetra.paas.sdk.util.SdkContext;

import java.util.List;

/**
 * 为了满足MC中的数据格式存储.
 */
public class ApplicationContext extends CommonContexts {

	public static boolean isTest = true;

	public final static String desEncryptKey = "DES_KEY_PLACEHOLDER"; 
	
	/** 超级管理员的id **/
	public static String SUPER_ADMIN_ID; 

	/**客户端注册时的设备号:与设备绑定设备、登入时检查设备归属变化时间*/
	public static String device_token;

	/**客户端:类型枚举 */
	public static ClientType clientType = ClientType.ANDROID_PHONE;
	
	/**客户端：类型值*/
	public static String clientTypeStr = "phone";
	
	/** 学习任务完成满分才能完成的达标率 */
	public static float studyCompleteRate = 80;

	/** 全局上下文：当前登录人信息 */
	public static UserInfo user;
	
	public static List<StudyTask> todayTaskList;
	
	public static LayoutInflater INFLATER;

	/** 全局上下文：登陆页 **/
	public static Intent loginIntent = null;
	
	/** 在线登录  验证corp_code 时需要*/
	public static boolean isOnlineLogin = false;

	public static CloudSetting cloudSetting;

	public static String getDevice_token() {
		return device_token;
	}

	public static void setDevice_token(String device_token) {
		ApplicationContext.device_token = device_token;
	}

	/**
	 * 获取当前登录人信息
	 * 
	 * @return 当前登录人信息
	 */
	public static UserInfo getUser() {
		// Lazy restore: a blank stored entry, or one that parses to null, leaves user null and
		// returns null, so callers must handle a missing login.
		if (user == null) {
			UserInfo userInfo = null;
			String loginUserStr = SharedPreferenceUtils.getMemory(
					AppSharedPreferencesKey.currentUserInfo, "", String.class);
			if (!StringUtils.isBlank(loginUserStr)) {
				userInfo  = JsonUtil.toObject(loginUserStr, UserInfo.class);
			}
			if(userInfo  == null)return user;
			user = userInfo;
			// The inherited fields are filled only on the restore path, when the cached user was
			// null.
			setCorpCode(user.getCorpCode());
			setLoginName(user.getLoginName());
			setUserId(user.getUserId());
			setUserName(user.getUserName());
			setPassword(user.getPassword());
		}
		return user;
	}

	/**
	 * 设置当前登录人信息
	 * 
	 */
	public static void setUser(UserInfo user) {
		// Null clears the cached user but leaves the inherited fields as they were; the stored
		// entry is overwritten in both cases.
		ApplicationContext.user = user;
		if (user != null) {
			setCorpCode(user.getCorpCode());
			setLoginName(user.getLoginName());
			setUserId(user.getUserId());
			setUserName(user.getUserName());
			setPassword(user.getPassword());
		}
		SharedPreferenceUtils
				.setMemory(AppSharedPreferencesKey.currentUserInfo,
						JsonUtil.toJson(user));
	}

	/**
	 * 获取当前用户Id
	 * 
	 * @return String
	 */
	public static String getUserId() {
		UserInfo user = getUser();
		// Returns an empty string instead of the user's id when no user is cached or stored; the
		// other getters below do the same.
		return user != null ? user.getUserId() : "";
	}

	public static String getCorpcode(){
		UserInfo user = getUser();
		return user != null ? user.getCorpCode() : "";
	}

	/**
	 * 获取当前用户名
	 * 
	 * @return
	 */
	public static String getUserName() {
		UserInfo user = getUser();
		return user != null ? user.getUserName() : "";
	}

	/**
	 * 获取当前登录名
	 * 
	 * @return
	 */
	public static String getLoginName() {
		UserInfo user = getUser();
		return user != null ? user.getLoginName() : "";
	}

	/**
	 * 获取当前用户密码
	 * @return
	 */
	public static String getPassword() {
		UserInfo user = getUser();
		return user != null ? user.getPassword() : "";
	}

	public static void updateSdkServer(String newAddr) {
		SdkContext.openServerName = newAddr;
		SdkContext.openServerUrl = "http://"+ SdkContext.openServerName +"/open";
	}
	
}
