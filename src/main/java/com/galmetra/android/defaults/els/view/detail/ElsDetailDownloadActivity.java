/*
 * Download tab of the course detail. It shows a title and a back button. Tapping the downloaded
 * entry opens ElsDownloadedDetailActivity for the current course, passed as the "course_id" extra.
 */
package com.galmetra.android.defaults.els.view.detail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.ctrl.detail.ElsDetailCtrl;
import com.galmetra.android.defaults.els.view.download.ElsDownloadedDetailActivity;
import com.galmetra.android.defaults.mc.activity.BaseActivity;

/** 课程下载页签：标题、返回按钮和进入本课程已下载章节的入口 */
public class ElsDetailDownloadActivity extends BaseActivity {
    @Override
    public void init() {
        setContentView(R.layout.els_detail_download);
        ((TextView) findViewById(R.id.els_plain_title)).setText(R.string.els_detail_tab_download);
        initFinishBtn(R.id.return_btn);
        findViewById(R.id.els_detail_downloaded_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ElsDetailDownloadActivity.this, ElsDownloadedDetailActivity.class);
                // The id is read at tap time from the shared ElsDetailCtrl.courseInfo, so it
                // follows whichever course is current then; that field must be non-null.
                intent.putExtra("course_id", ElsDetailCtrl.courseInfo.getId());
                startActivity(intent);
            }
        });
    }
}
