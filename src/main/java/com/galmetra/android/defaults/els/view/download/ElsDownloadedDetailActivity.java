/*
 * Shows one downloaded course: its header details, the chapters whose download state is DONE, and
 * a footer comparing the downloaded and total chapter counts. init must run initData first,
 * because the header, list, footer and event push all read the courseInfo and downloadScos loaded
 * there. Tapping a chapter opens the player unless the course is still in its pre-test step, and
 * the footer leads back to the course detail's download tab while chapters remain undownloaded.
 * One button toggles an edit mode in which the adapter selects and deletes chapters, after which
 * the footer is rebuilt. Page visits are reported through MobclickAgent.
 */
package com.galmetra.android.defaults.els.view.download;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.ck.ctrl.CkEventColectionCtrl;
import com.galmetra.android.defaults.ck.domain.CourseEnterFrom;
import com.galmetra.android.defaults.els.ctrl.detail.ElsDetailCtrl;
import com.galmetra.android.defaults.els.ctrl.download.ElsDownloadedDetailAdapter;
import com.galmetra.android.defaults.els.model.dao.ElsMobileCourseInfoDao;
import com.galmetra.android.defaults.els.model.dao.ElsMobileCourseScoInfoDao;
import com.galmetra.android.defaults.els.model.dao.ElsMobileScoDownloadDao;
import com.galmetra.android.defaults.els.model.domain.ElsScoDownload;
import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseInfo;
import com.galmetra.android.defaults.els.model.enums.DownloadState;
import com.galmetra.android.defaults.els.model.enums.ElsStep;
import com.galmetra.android.defaults.els.util.ElsMobileDetailUtil;
import com.galmetra.android.defaults.els.view.study.ElsPlayerActivity;
import com.galmetra.android.defaults.mc.activity.ActivityUtils;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.defaults.mc.file.ImageCache;
import com.galmetra.android.mc.comp.textview.TbcTextView;
import com.galmetra.android.mc.util.ResourcesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ElsDownloadedDetailActivity extends BaseActivity implements View.OnClickListener {
    ListView                     scoList;
    /**
     * Set at construction to the activity itself and passed to MobclickAgent on resume and pause.
     */
    private Context mContext = this;
    /**
     * The runtime class name is used as the page name for the paired page start and end tracking.
     */
    private String mPageName = this.getClass().getName();
    private ElsMobileCourseInfo  courseInfo;
    private List<ElsScoDownload> downloadScos;
    private ElsDownloadedDetailAdapter scoAdapter;
    View                         footerView;
    
    @Override
    public void init() {
        setContentView(R.layout.els_downloaded_detail);
        initData();
        initDownloadCourse();
        initComponent();
        pushEventColletion();
    }
    
    /**
     * 初始化课程数据
     */
    public void initDownloadCourse(){    
        ImageView cover = (ImageView) findViewById(R.id.els_course_cover);
        ImageCache.loadImg(courseInfo.getCoverPath(), cover, R.drawable.els_cover_default_img);
        
        TextView courseName = (TextView) findViewById(R.id.els_course_name);
        courseName.setText(courseInfo.getCourseTitle());
        
        TextView categoryName = (TextView) findViewById(R.id.els_course_categray);
        categoryName.setText(ResourcesUtils.getString(R.string.els_course_catalogue,
                courseInfo.getCategoryName()));
        
        TextView teacher = (TextView) findViewById(R.id.els_course_teacher);
        teacher.setText(ResourcesUtils.getString(R.string.els_course_teacher,
                courseInfo.getTeacher()));
        
        TextView coursePeriod = (TextView) findViewById(R.id.els_course_study_period);
        coursePeriod.setText(ResourcesUtils.getString(R.string.els_course_period,
                courseInfo.getCoursePeriod()));
        
        TextView score = (TextView) findViewById(R.id.els_course_study_score);
        score.setText(ResourcesUtils.getString(R.string.els_course_credit, courseInfo.getScore()));
        
        TextView step = (TextView) findViewById(R.id.els_course_progress);
        // The step shown is the one needed to earn credit (getStepToGetScore), not the current
        // study step.
        step.setText(ResourcesUtils.getString(R.string.els_course_step, getElsStep(courseInfo.getStepToGetScore())));
    }

    private String getElsStep(String stepCode) {
        // Matching ignores case, so "course_exam" gives the after-course test label; an unknown or
        // null code keeps this pre-test default.
        String step = "课前测试";
        if (ElsStep.COURSE_PRETEST.toString().equalsIgnoreCase(stepCode)) {
            step = "课前测试";
        } else if (ElsStep.COURSE_COURSE_STUDY.toString().equalsIgnoreCase(stepCode)) {
            step = "课程学习";
        } else if (ElsStep.COURSE_EVALUATE.toString().equalsIgnoreCase(stepCode)) {
            step = "课程评估";
        } else if (ElsStep.COURSE_EXAM.toString().equalsIgnoreCase(stepCode)) {
            step = "课后测试";
        }
        return step;
    }

    public void initComponent(){
        initFinishBtn(R.id.return_btn);
        initScoList();
        initDeleteComponent();
    }
    
    public void initData(){
        // The course and its finished downloads are both looked up by the id from the "course_id"
        // extra.
        String courseId = getIntent().getStringExtra("course_id");
        ElsMobileCourseInfoDao elsMobileCourseInfoDao = new ElsMobileCourseInfoDao();
        courseInfo = elsMobileCourseInfoDao.getElsMobileCourseInfoById(courseId);
        
        ElsMobileScoDownloadDao elsMobileScoDownloadDao = new ElsMobileScoDownloadDao();
        // Only chapters in DownloadState.DONE are loaded; this same list feeds the adapter and the
        // footer's downloaded count.
        downloadScos = elsMobileScoDownloadDao.getElsScoDownloadsByCourseId(courseId,DownloadState.DONE.name());
    }

    public void initScoList(){
        scoList = (ListView) findViewById(R.id.els_download_sco_list);
        scoAdapter = new ElsDownloadedDetailAdapter(this,downloadScos);
        scoList.addFooterView(getScoListFooterView());
        scoList.setAdapter(scoAdapter);
        scoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as the index into downloadScos.
                ElsScoDownload sco = downloadScos.get(position);
                ElsMobileCourseInfoDao dao = new ElsMobileCourseInfoDao();
                ElsMobileCourseInfo elsMobileCourseInfo = dao.getElsMobileCourseInfoById(sco.getCourseId());
                // The current step is read fresh from the database rather than from courseInfo, so
                // a step change made since this screen opened is taken into account.
                if(ElsStep.COURSE_PRETEST.name().equals(elsMobileCourseInfo.getCurrentStep())){
                    ActivityUtils.showShortMessage("当前学习阶段为课前测试，无法观看课程视频");
                }else{
                    ElsDetailCtrl elsDetailCtrl = new ElsDetailCtrl();
                    // The course info and study record are set up on the main thread before the
                    // player starts; the player then receives both the chapter id and the course
                    // id as extras.
                    elsDetailCtrl.initCourseInfoAndStudyRecord(courseInfo.getId());
                    
                    Intent intent = new Intent(ElsDownloadedDetailActivity.this,ElsPlayerActivity.class);
                    intent.putExtra("sco_id",sco.getScoId());
                    intent.putExtra("course_id",courseInfo.getId());
                    startActivity(intent);
                }

            }
        });
    }
    
    public View getScoListFooterView(){
        footerView = getLayoutInflater().inflate(R.layout.els_downloaded_detail_list_footer, null);
        TextView detail = (TextView) footerView.findViewById(R.id.els_download_course_detail_count);
        // Both counts are captured when the footer is built, so its text and click handler keep
        // these values until the footer is replaced.
        final int donwloadedScoSize = downloadScos.size();
        ElsMobileCourseScoInfoDao dao = new ElsMobileCourseScoInfoDao();
        final int totalSize = dao.getScoInfosByCourseId(courseInfo.getId()).size();
        
        detail.setText(ResourcesUtils.getString(R.string.els_download_course_detail_count, donwloadedScoSize,totalSize));
        
        footerView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Example: with 3 of 5 chapters downloaded, a click opens the course detail on its
                // download tab; with 5 of 5 it only shows a message that all chapters are
                // downloaded.
                if (donwloadedScoSize >= totalSize) {
                    ActivityUtils.showShortMessage("章节已经全部下载");
                } else {
                    ElsMobileDetailUtil.goToCourseDetailActivitySpecifiedPage(courseInfo.getId(),
                            ElsDownloadedDetailActivity.this,R.id.els_detail_tab_download);
                }
            }
        });
        
        return footerView;
    }
    
    private void initDeleteComponent(){
        TbcTextView deleteEditBtn = (TbcTextView) findViewById(R.id.els_download_course_delete_btn);
        deleteEditBtn.setOnClickListener(this);
        
        TbcTextView selectAll = (TbcTextView) findViewById(R.id.els_download_select_all);
        selectAll.setOnClickListener(this);
        
        TbcTextView deleteBtn = (TbcTextView) findViewById(R.id.els_download_edit_btn);
        deleteBtn.setOnClickListener(this);
    }
    
    private void deleteEditBtnClick(View view){
        TbcTextView deleteEditBtn = (TbcTextView) view;
        View deleteLayout = findViewById(R.id.els_download_include_delete_btn);
        // isShown is true only when the bar and all its ancestors are visible, so the bar's
        // current visibility decides which way the toggle goes.
        if(deleteLayout.isShown()){
            deleteLayout.setVisibility(View.GONE);
            scoAdapter.setShowCheck(false);
            deleteEditBtn.setText(R.string.edit);
        }else{
            deleteLayout.setVisibility(View.VISIBLE);
            scoAdapter.setShowCheck(true);
            deleteEditBtn.setText(ResourcesUtils.getString(R.string.cancel));
        }
    }
    
    private void selectAllClick(View view){
        TbcTextView selectAll = (TbcTextView) view;
        // Select-all flips the adapter's current state, and the label then offers the opposite
        // action.
        Boolean isSelect = !scoAdapter.getSelectAll();
        scoAdapter.setSelectAll(isSelect);
        if(isSelect){
            selectAll.setText(ResourcesUtils.getString(R.string.els_download_cancel_select_all));
        }else{
            selectAll.setText(ResourcesUtils.getString(R.string.els_download_select_all));
        }
    }
    
    private void deleteBtnClick(){
        View deleteLayout = findViewById(R.id.els_download_include_delete_btn);
        scoAdapter.delete();
        // Once every chapter is deleted, edit mode ends: the delete bar is hidden.
        if(scoAdapter.getCount()<=0){
            deleteLayout.setVisibility(View.GONE);
            scoAdapter.setShowCheck(false);
            ((TbcTextView) findViewById(R.id.els_download_course_delete_btn)).setText(R.string.edit);
        }
        // The footer is replaced rather than updated, because its counts and click handler were
        // fixed when it was built.
        scoList.removeFooterView(footerView);
        scoList.addFooterView(getScoListFooterView());
    }

    @Override
    public void onClick(View v) {
        // One listener serves three buttons, and the view id chooses the action.
        int id = v.getId();
        if (id == R.id.els_download_select_all) {  //全选按钮
            selectAllClick(v);
        } else if (id == R.id.els_download_edit_btn) {  //删除按钮
            deleteBtnClick();
        } else if (id == R.id.els_download_course_delete_btn) {  //编辑按钮
            deleteEditBtnClick(v);
        }
    }

    
    private void pushEventColletion(){
        CkEventColectionCtrl eventCollectionCtrl = new CkEventColectionCtrl();
        // This screen always reports the downloaded-course list as the source, whoever launched
        // it.
        eventCollectionCtrl.pushCourseFromData(courseInfo.getCourseCode(), courseInfo.getCourseTitle(),
                courseInfo.getCourseStandard(), CourseEnterFrom.DOWNLOADED_COURSE);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, so each stretch during which the
        // screen is in the foreground counts as one page visit.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }
}
