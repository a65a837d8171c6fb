/*
 * Shows one comment and its replies. The comment arrives as a JSON string in the
 * "ElsCourseCommentReply" extra and is parsed with JsonUtil. Its avatar, author name, time,
 * content and reply count fill the header. Its replies are listed by ElsCommentDetailAdapter. The
 * reply-count view is kept in a static field so refreshCommentReplyCount can update the open page
 * from outside; onDestroy clears that field.
 */
package com.galmetra.android.defaults.els.view.comment;

import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.ctrl.comment.ElsCommentDetailAdapter;
import com.galmetra.android.defaults.els.model.domain.comment.ElsCourseCommentReply;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.defaults.mc.comp.listview.TbcListView;
import com.galmetra.android.defaults.mc.file.ImageCache;
import com.galmetra.android.mc.util.DateUtil;
import com.galmetra.paas.sdk.util.JsonUtil;

/** 一条评论及其回复 */
public class ElsCommentDetailActivity extends BaseActivity {
    /** 打开中的本页的回复数 */
    private static TextView replyCountView;

    @Override
    public void init() {
        setContentView(R.layout.els_comment_detail);
        initFinishBtn(R.id.return_btn);
        ((TextView) findViewById(R.id.els_plain_title)).setText(R.string.els_course_comment_detail_title);
        // The extra must hold the JSON form of ElsCourseCommentReply; the lines below read its
        // creator and fields directly.
        ElsCourseCommentReply comment = JsonUtil.toObject(getIntent().getStringExtra("ElsCourseCommentReply"),
                ElsCourseCommentReply.class);
        ImageCache.loadImg(comment.getCreator().getFaceUrl(),
                (ImageView) findViewById(R.id.els_course_comment_author_pic), R.drawable.menu_default_portrait);
        ((TextView) findViewById(R.id.els_course_comment_author)).setText(comment.getCreator().getUserName());
        ((TextView) findViewById(R.id.els_course_comment_time))
                .setText(DateUtil.formatDate(comment.getCreateTime(), "yyyy-MM-dd HH:mm"));
        ((TextView) findViewById(R.id.els_course_comment_content)).setText(comment.getContent());
        // Published to the static field before the reply list loads, so count refreshes from the
        // adapter can reach it.
        replyCountView = (TextView) findViewById(R.id.els_course_comment_reply_count);
        replyCountView.setText(String.valueOf(comment.getReplyCount()));

        TbcListView list = (TbcListView) findViewById(R.id.els_comment_reply_list);
        ElsCommentDetailAdapter adapter = new ElsCommentDetailAdapter(list, comment);
        list.setAdapter(adapter);
        adapter.updateData(true);
    }

    /**
     * Does nothing when no comment page is open, because the field is null then.
     */
    public static void refreshCommentReplyCount(int count) {
        if (replyCountView != null) {
            replyCountView.setText(String.valueOf(count));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after the superclass teardown so the static field no longer holds a view of a
        // destroyed activity.
        replyCountView = null;
    }
}
