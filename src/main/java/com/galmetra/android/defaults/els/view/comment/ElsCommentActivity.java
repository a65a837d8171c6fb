/*
 * Shows the comments of the course held in ElsDetailCtrl.courseInfo through ElsCommentAdapter.
 * When comments are closed, the list is forced to one disabled row.
 */
package com.galmetra.android.defaults.els.view.comment;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.ctrl.comment.ElsCommentAdapter;
import com.galmetra.android.defaults.els.ctrl.detail.ElsDetailCtrl;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.defaults.mc.comp.listview.TbcListView;

/** 课程详情的评论页签：当前课程的评论列表 */
public class ElsCommentActivity extends BaseActivity {

    @Override
    public void init() {
        setContentView(R.layout.els_comment);
        TbcListView list = (TbcListView) findViewById(R.id.els_comment_list);
        ElsCommentAdapter adapter = new ElsCommentAdapter(list, this) {
            // 评论区关闭时列表只有一行：适配器给出的“评论区未开启”，不可点
            @Override
            public int getCount() {
                return isClosed() ? 1 : super.getCount();
            }

            @Override
            public boolean isEnabled(int position) {
                // Every row is disabled when comments are closed; otherwise every row is
                // clickable.
                return !isClosed();
            }
        };
        list.setAdapter(adapter);
        // Data loading starts only after the adapter is attached, so results land in a visible
        // list.
        adapter.updateData(true);
    }

    private static boolean isClosed() {
        // Only an explicit FALSE closes comments; a null flag counts as open.
        // ElsDetailCtrl.courseInfo must be set, or this call throws.
        return Boolean.FALSE.equals(ElsDetailCtrl.courseInfo.getOpenDsc());
    }
}
