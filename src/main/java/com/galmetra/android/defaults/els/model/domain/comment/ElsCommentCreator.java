/*
 * Holds a commenter; only name and face URL have getters, and userId is not exposed.
 */
package com.galmetra.android.defaults.els.model.domain.comment;

/** 评论人 */
public class ElsCommentCreator {
    private String userId;
    private String userName;
    private String faceUrl;

    public String getUserName() { return userName; }
    public String getFaceUrl() { return faceUrl; }
}
