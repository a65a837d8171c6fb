/*
 * Signed-in user record. Identity fields such as id, login name, corp code and display name are
 * read-only here. Only the password and the face URL have setters, so only these two can change
 * after the object is built.
 */
package com.galmetra.android.defaults.uc.model.domain;

/** 登录用户 */
public class UserInfo {
    private String userId;
    private String loginName;
    private String password;
    private String corpCode;
    private String userName;
    private String faceUrl;

    public String getUserId() {
        return userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
