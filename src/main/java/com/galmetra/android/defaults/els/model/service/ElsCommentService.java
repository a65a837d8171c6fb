package com.galmetra.android.defaults.els.model.service;

import com.galmetra.android.defaults.els.model.domain.comment.ElsCourseCommentReply;
import com.galmetra.android.defaults.mc.base.Page;

/** 课程评论服务（开放平台） */
public interface ElsCommentService {
    /** 对象（课程）的讨论，分页，每条带回复 */
    Page<ElsCourseCommentReply> loadDiscuss(Page<ElsCourseCommentReply> page, String objectId);
}
