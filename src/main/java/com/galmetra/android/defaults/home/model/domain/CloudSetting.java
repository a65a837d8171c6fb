/*
 * Holds a set of cloud settings: feature switches such as carousel, sign-in, projection,
 * concurrency, chat and credit level, plus a download flag, promotion items, a help URL suffix, a
 * company code and audit fields. Every flag is a boxed Boolean, so an unset value is null, not
 * false. The accessors only read and write fields, with no validation or copying.
 */
package com.galmetra.android.defaults.home.model.domain;

import java.util.Date;
import java.util.List;

public class CloudSetting {
    /**
     * Identifier of this settings record; nothing in this class generates or checks it.
     */
    private String settingId;
    //首页轮播
    private Boolean autoCarousel;
    //项目宣传
    private List<PopularizeInfo> popularizeList;
    /**
     * Flag with no comment of its own; like the other flags it may be null when not set.
     */
    private Boolean enabledDown;
    //是否启动签到
    private Boolean sign;
    //是否开启投屏服务
    private Boolean enabledProjection;
    //是否同时在线
    private Boolean enabledConcurrency;
    //是否启用聊吧
    private Boolean enableChat;
    //帮助文档(终端载入URL后缀)
    private String helpUrl;
    //公司编码
    private String corpCode;
    //创建人
    private String createBy;
    //创建时间
    private Date createTime;
    //最后修改人
    private String lastModifyBy;
    //最后修改时间
    private Date lastModifyTime;
    //是否开启学分等级开关
    private Boolean enableCreditLevel;

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    /**
     * Returns the boxed value; assigning a null result to a primitive boolean throws
     * NullPointerException.
     */
    public Boolean getAutoCarousel() {
        return autoCarousel;
    }

    public void setAutoCarousel(Boolean autoCarousel) {
        this.autoCarousel = autoCarousel;
    }

    public Boolean getEnabledConcurrency() {
        return enabledConcurrency;
    }

    public void setEnabledConcurrency(Boolean enabledConcurrency) {
        this.enabledConcurrency = enabledConcurrency;
    }

    public Boolean getEnabledDown() {
        return enabledDown;
    }

    public void setEnabledDown(Boolean enabledDown) {
        this.enabledDown = enabledDown;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    /**
     * The Date is returned by reference, so changing it elsewhere also changes this record.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the caller's Date object itself, not a copy.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getLastModifyBy() {
        return lastModifyBy;
    }

    public void setLastModifyBy(String lastModifyBy) {
        this.lastModifyBy = lastModifyBy;
    }

    public Date getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Date lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it also changes this
     * object.
     */
    public List<PopularizeInfo> getPopularizeList() {
        return popularizeList;
    }

    /**
     * Keeps the given reference as it is; passing null leaves the list null.
     */
    public void setPopularizeList(List<PopularizeInfo> popularizeList) {
        this.popularizeList = popularizeList;
    }

    public Boolean getEnableChat() {
        return enableChat;
    }

    public void setEnableChat(Boolean enableChat) {
        this.enableChat = enableChat;
    }

    public Boolean getEnabledProjection() {
        return enabledProjection;
    }

    public void setEnabledProjection(Boolean enabledProjection) {
        this.enabledProjection = enabledProjection;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public Boolean getSign() {
        return sign;
    }

    public void setSign(Boolean sign) {
        this.sign = sign;
    }

    /**
     * Null means the switch was never set, and a caller must tell that apart from false.
     */
    public Boolean getEnableCreditLevel() {
        return enableCreditLevel;
    }

    public void setEnableCreditLevel(Boolean enableCreditLevel) {
        this.enableCreditLevel = enableCreditLevel;
    }
}
