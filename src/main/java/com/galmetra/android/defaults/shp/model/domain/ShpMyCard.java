/*
 * Flat, storable copy of ShpUser: the same profile strings, plus the three statistics lifted onto
 * the card itself. The statistics are boxed Doubles so a card can record their absence.
 * ShpMyCardUtil leaves them null when the user had no statistics, and when reading back it treats
 * a null credit as no statistics at all.
 */
package com.galmetra.android.defaults.shp.model.domain;

/** 本地缓存的我的名片（表 shp_my_card，每个用户一行） */
public class ShpMyCard {
	/**
	 * Key for the per-user lookup in ShpMyCardDao.
	 */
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
	 * Null means no statistics were present; when ShpMyCardUtil writes the card, the other two
	 * figures are then null as well.
	 */
	private Double credit;
	private Double studyScore;
	private Double learnTime;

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
	public Double getCredit() { return credit; }
	public void setCredit(Double credit) { this.credit = credit; }
	public Double getStudyScore() { return studyScore; }
	public void setStudyScore(Double studyScore) { this.studyScore = studyScore; }
	public Double getLearnTime() { return learnTime; }
	public void setLearnTime(Double learnTime) { this.learnTime = learnTime; }
}
