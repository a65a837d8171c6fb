/*
 * Fetches the latest client version through the service registry. Any failure is logged and turned
 * into a null result, so callers must check for null.
 */
package com.galmetra.android.defaults.sys.ctrl;

import com.galmetra.android.defaults.sys.model.domain.AppVersion;
import com.galmetra.android.defaults.sys.model.service.AppVersionService;
import com.galmetra.android.mc.log.LoggerUtils;
import com.galmetra.paas.sdk.core.ServiceManager;

/** 客户端版本的在线操作 */
public class AppOnlineCtrl {
	/** 最新版本；取不到时为 null */
	public AppVersion getAppVersion() {
		try {
			return ServiceManager.getService(AppVersionService.class).getLatestAppVersion();
		} catch (Exception e) {
			LoggerUtils.error("获取最新版本失败，接口为：getLatestAppVersion", e);
			return null;
		}
	}
}
