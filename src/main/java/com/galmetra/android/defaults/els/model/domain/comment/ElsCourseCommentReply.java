/*
 * One discussion entry whose replies are entries of the same type in discussList, so threads nest.
 * Only replyCount is settable; the other fields are read-only.
 */
package com.galmetra.android.defaults.els.model.domain.comment;

import java.util.Date;
import java.util.List;

/** 课程评论（讨论）及其回复 */
public class ElsCourseCommentReply {
    private String discussId;
    private String objectId;
    private ElsCommentCreator creator;
    private Date createTime;
    private String content;
    /**
     * Boxed, so callers must handle null.
     */
    private Integer replyCount;
    /**
     * Nothing here guarantees a non-null list.
     */
    private List<ElsCourseCommentReply> discussList;

    public String getDiscussId() { return discussId; }
    public String getObjectId() { return objectId; }
    public ElsCommentCreator getCreator() { return creator; }
    public Date getCreateTime() { return createTime; }
    public String getContent() { return content; }
    public Integer getReplyCount() { return replyCount; }
    public void setReplyCount(Integer replyCount) { this.replyCount = replyCount; }
    public List<ElsCourseCommentReply> getDiscussList() { return discussList; }
}
