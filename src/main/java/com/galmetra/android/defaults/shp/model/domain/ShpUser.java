/*
 * Serializable profile exchanged with ShpService and converted to and from the local card by
 * ShpMyCardUtil. Unlike the card, it keeps the study figures in a nested ShpUserStatistics object,
 * which may be null, and every string field may be null.
 */
package com.galmetra.android.defaults.shp.model.domain;

import java.io.Serializable;

/** 我的名片：用户资料和学习统计 */
public class ShpUser implements Serializable {
	/**
	 * Kept fixed so that serialized copies stay readable as long as the class shape is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String userId;
	private String userName;
	private String faceUrl;
	private String organizeName;
	private String positionName;
	private String mobile;
	private String email;
	private String qq;
	private String wechat;
	private String remark;
	/**
	 * Null when the source had no statistics; ShpMyCardUtil copies its three values onto the card
	 * only when it is present.
	 */
	private ShpUserStatistics userStatistics;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getFaceUrl() { return faceUrl; }
	public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }
	public String getOrganizeName() { return organizeName; }
	public void setOrganizeName(String organizeName) { this.organizeName = organizeName; }
	public String getPositionName() { return positionName; }
	public void setPositionName(String positionName) { this.positionName = positionName; }
	public String getMobile() { return mobile; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getQq() { return qq; }
	public void setQq(String qq) { this.qq = qq; }
	public String getWechat() { return wechat; }
	public void setWechat(String wechat) { this.wechat = wechat; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public ShpUserStatistics getUserStatistics() { return userStatistics; }
	public void setUserStatistics(ShpUserStatistics userStatistics) { this.userStatistics = userStatistics; }
}
