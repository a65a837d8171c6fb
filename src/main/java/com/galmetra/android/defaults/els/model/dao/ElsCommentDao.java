/*
 * Deletes every row of els_comment_reply_draft in one statement through MDL, with no arguments
 * bound.
 */
package com.galmetra.android.defaults.els.model.dao;

import com.galmetra.android.mdl.core.MDL;

/** 评论回复草稿 (els_comment_reply_draft) */
public class ElsCommentDao {

    public void deleteAllCommentReplyDraft() {
        MDL.getMDL().execSql("DELETE FROM els_comment_reply_draft", null);
    }
}
