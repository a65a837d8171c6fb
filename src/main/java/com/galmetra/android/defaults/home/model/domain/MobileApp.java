/*
 * Bean for one mobile_app row. The home grid uses appCode to look up reminder counts and choose
 * the screen to open, appName as the fallback title, appIcon for the tile image, and appLink for
 * the web view.
 */
package com.galmetra.android.defaults.home.model.domain;

/**
 * 移动应用（表 mobile_app）
 */
public class MobileApp {
	/**
	 * Compared with AppCode enum names and used as the key in the reminder map.
	 */
	private String appCode;
	private String appName;
	private String appType;
	private Integer appSquareOrder;
	private Integer notify;
	private String appIcon;
	/**
	 * Read only for apps that fall through to the web view.
	 */
	private String appLink;

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public Integer getAppSquareOrder() {
		return appSquareOrder;
	}

	public void setAppSquareOrder(Integer appSquareOrder) {
		this.appSquareOrder = appSquareOrder;
	}

	public Integer getNotify() {
		return notify;
	}

	public void setNotify(Integer notify) {
		this.notify = notify;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public String getAppLink() {
		return appLink;
	}

	public void setAppLink(String appLink) {
		this.appLink = appLink;
	}
}
