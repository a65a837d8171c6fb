/*
 * Plain row holder for one per-user setting: a user id, a content key naming the setting, and its
 * content text, all set and read through accessors.
 */
package com.galmetra.android.defaults.uc.model.domain;

/** 按用户存放的通用设置项（表 app_common_info） */
public class AppCommonInfo {
	private String userId;
	private String contentKey;
	private String content;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getContentKey() { return contentKey; }
	public void setContentKey(String contentKey) { this.contentKey = contentKey; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
}
