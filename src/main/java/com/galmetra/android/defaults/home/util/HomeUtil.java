/*
 * Home-screen helpers: a static first-entry flag, which goes back to true only when the process
 * restarts, and a lookup that turns a stored app's link into a formatted one.
 */
package com.galmetra.android.defaults.home.util;

import com.galmetra.android.defaults.home.model.domain.MobileApp;
import com.galmetra.android.defaults.util.LinkUtil;
import com.galmetra.android.mdl.core.MDL;

public class HomeUtil {
	/** 本次启动是否第一次进入首页 */
	public static boolean isFirstEnter = true;

	/** 本地存储的应用链接（加上通用参数），无此应用时为 null */
	public static String getModelLink(String appCode) {
		MobileApp app = MDL.getMDL().getEntitie("SELECT * FROM mobile_app WHERE app_code = ?",
				new String[]{appCode}, MobileApp.class);
		// A stored row whose link is null also yields null.
		return app == null || app.getAppLink() == null ? null : LinkUtil.getFormatLink(app.getAppLink(), "HOME");
	}
}
