/*
 * Appends the app's standard query parameters to a page link: app id, terminal, mobile type, the
 * caller's source, the current corp code and the session id held in SdkContext. The parameters are
 * placed before any fragment so the fragment stays at the end of the link.
 */
package com.galmetra.android.defaults.util;

import com.galmetra.android.mc.log.LoggerUtils;
import com.galmetra.paas.sdk.util.SdkContext;

public class LinkUtil {

	/**
	 * @Description: 生成可用的超链接
	 * @Param: orgLink 原始链接，带#的url在#号前加入参数
	 * 			from 来源
	 * @Return: String :和原始链接一致的链接路径，只是加需要增加的参数
	 * link options map : from ,app_id ,mobileType,terminal,corp_code,eln_session_id
	 */
	public static String getFormatLink(String orgLink, String from) {
		StringBuilder link = new StringBuilder();
		// Splits at the first "#" only; the parameters go into the part before it and the rest is
		// re-attached after a single "#", so "p?a=1#/x" becomes "p?a=1&app_id=…#/x".
		if(orgLink.contains("#")){//特殊判断，如果有#号，在#号前加入
			String[] parts = orgLink.split("#", 2);
			if(parts.length == 2){
				link.append(parts[0]);
				// "&" extends a query that already exists, otherwise "?" starts one.
				if(parts[0] == null || parts[0].contains("?")){
					link.append("&");
				}else{
					link.append("?");
				}
				link.append("app_id=").append(AppConfigureConstants.appId);
				link.append("&");
				link.append("terminal=").append("app");
				link.append("&");
				link.append("mobileType=").append("android");
				link.append("&");
				link.append("from=").append(from);
				link.append("&");
				link.append("corp_code=").append(ApplicationContext.getCorpcode());
				link.append("&");
				// The session id is read from SdkContext.attributes under "session_"; when it is
				// absent, StringBuilder appends the text "null".
				link.append("eln_session_id=").append(SdkContext.attributes.get("session_"));
				link.append("#").append(parts[1]);
			}
		}else{
			link.append(orgLink);
			if(orgLink == null || orgLink.contains("?")){
				link.append("&");
			}else{
				link.append("?");
			}
			link.append("app_id=").append(AppConfigureConstants.appId);
			link.append("&");
			link.append("terminal=").append("app");
			link.append("&");
			link.append("mobileType=").append("android");
			link.append("&");
			link.append("from=").append(from);
			link.append("&");
			link.append("corp_code=").append(ApplicationContext.getCorpcode());
			link.append("&");
			link.append("eln_session_id=").append(SdkContext.attributes.get("session_"));
		}
		// the session id is kept out of the log
		LoggerUtils.debug("custom.url------>",orgLink);
		return link.toString();
	}
	
}
