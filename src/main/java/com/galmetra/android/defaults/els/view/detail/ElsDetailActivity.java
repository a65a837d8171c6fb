/*
 * Opens one course's detail screen. It reads the course and the caller's name from the launching
 * Intent and reports where the user came from. It then loads and adjusts the course data on a
 * background AsyncTask, and only afterwards builds four tabs, each showing a separate Activity. A
 * RadioGroup drives the TabHost, and the id it records decides in onRestart whether the static
 * syncCourseTag changes. That flag is shared by every instance: it is false after init, may become
 * true or false on a restart, and is null once the screen is destroyed.
 */
package com.galmetra.android.defaults.els.view.detail;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.ck.ctrl.CkEventColectionCtrl;
import com.galmetra.android.defaults.ck.domain.CourseEnterFrom;
import com.galmetra.android.defaults.els.ctrl.detail.ElsDetailCtrl;
import com.galmetra.android.defaults.els.ctrl.index.MyCoursesAdapter;
import com.galmetra.android.defaults.els.model.dao.ElsMobileCourseInfoDao;
import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseInfo;
import com.galmetra.android.defaults.els.model.enums.ElsStep;
import com.galmetra.android.defaults.els.util.ElsUtils;
import com.galmetra.android.defaults.els.view.comment.ElsCommentActivity;
import com.galmetra.android.defaults.mc.activity.BaseTabActivity;
import com.galmetra.android.defaults.util.Utils;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.button.TbcRadioButton;
import com.galmetra.android.mc.comp.dialog.TbcProgressBar;

import java.util.Date;

public class ElsDetailActivity extends BaseTabActivity {
    private final String        TAB_TAG_STUDY       = "tab_tag_study";
    private final String        TAB_TAG_INTRO       = "tab_tag_intro";
    private final String        TAB_TAG_COMMENT     = "tab_tag_comment";
    private final String        TAB_TAG_DOWNLOAD    = "tab_tag_download";
    /**
     * Starts on the study tab; the RadioGroup listener updates it and onRestart reads it.
     */
    private int                 currentCheckedId    = R.id.els_detail_tab_study;
    TbcProgressBar              progressDialog;
    //标志课程学习重新进入时是否需要同步数据
    public static Boolean             syncCourseTag     = null;
    
    @Override
    public void init() {
        setContentView(R.layout.els_course_detail);
        
        Intent courseIntent = getIntent();
        
        ElsMobileCourseInfo elsMobileCourseInfo = courseIntent.getParcelableExtra("ElsMobileCourseInfo");
        String enterFrom = courseIntent.getStringExtra("enter_from");
        
        //事件采集
        putEventCollection(enterFrom,elsMobileCourseInfo);
        
        initCourseData(elsMobileCourseInfo);
        
        // This runs as soon as execute() returns, so the flag is false before the background work
        // finishes, not after it.
        syncCourseTag = false;
    }
    

    /**
     * 初始化课程数据
     */
    public void initCourseData(final ElsMobileCourseInfo courseInfo){
        // The cancel button only dismisses the dialog; the background task keeps running and
        // onPostExecute still builds the tabs.
        progressDialog = Utils.getProgressBar(this);
        progressDialog.setCancelBtnListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                progressDialog.dismiss();
            }
        });
        AsyncTask<Void, Void, Void> initCourseTask = new AsyncTask<Void, Void, Void>(){

        
        
            @Override
            protected Void doInBackground(Void... params) {
                //初始化课程数据
                ElsDetailCtrl elsDetailCtrl = new ElsDetailCtrl();
                // initCourse gets the parceled course, but every later step reads the static
                // ElsDetailCtrl.courseInfo instead, so this call must come first.
                elsDetailCtrl.initCourse(courseInfo);
                
                //最后更新时间
                ElsMobileCourseInfoDao elsMobileCourseInfoDao = new ElsMobileCourseInfoDao();
                // The last-modify time is written to the database and also set on the in-memory
                // course, so both hold the current time.
                elsMobileCourseInfoDao.updateLastModifyTime(ElsDetailCtrl.courseInfo.getId());
                ElsDetailCtrl.courseInfo.setLastModifyTime(new Date().getTime());
                
                Float currentStepRate;
                // A blank rate counts as 0; any other text must parse as a float, or Float.valueOf
                // throws NumberFormatException inside the task.
                if(StringUtils.isBlank(ElsDetailCtrl.courseInfo.getCurrentStepRate())){
                    currentStepRate=0f;
                }else{
                    currentStepRate=Float.valueOf(ElsDetailCtrl.courseInfo.getCurrentStepRate());
                }
                //课程评估入口--学习结束(学习阶段完成率=100%时，当前学习阶段=课程学习 ，则当前阶段= 课程评估，以保证后续调用的接口参数正确)
                if(currentStepRate==100f && ElsStep.COURSE_COURSE_STUDY.name().equalsIgnoreCase(ElsDetailCtrl.courseInfo.getCurrentStep())){
                    elsMobileCourseInfoDao.updateCurrentStep(ElsDetailCtrl.courseInfo.getId());
                    ElsDetailCtrl.courseInfo.setCurrentStep(ElsStep.COURSE_EVALUATE.name());
                }
                return null;
            }
            
            @Override
            protected void onPostExecute(Void result) {
                progressDialog.dismiss();
                // A screen already left builds no tabs.
                if (isFinishing()) {
                    return;
                }
                // The tabs must exist before a radio button is checked, because checking it fires
                // the listener that calls setCurrentTabByTag.
                initCourseTabs();
                
                // A caller can pass "checkedId" to open on a given tab; without it the study tab
                // is chosen.
                int checkedId = getIntent().getIntExtra("checkedId", R.id.els_detail_tab_study);
                // The id must belong to a TbcRadioButton in this layout; otherwise findViewById
                // returns null or the cast fails.
                TbcRadioButton radioBtn = (TbcRadioButton)findViewById(checkedId);
                radioBtn.setChecked(true);
            }
            
        };
        initCourseTask.execute();
    }
    
    private void initCourseTabs() {
        Intent elsDetailScoIntent = new Intent(this, ElsDetailScoActivity.class);
        Intent elsDetailIntroInent = new Intent(this, ElsDetailIntroActivity.class);
        Intent elsDetailDownloadIntent =  new Intent(this, ElsDetailDownloadActivity.class);
        Intent elsDetailCommentIntent = new Intent(this, ElsCommentActivity.class);
        
        final TabHost tabHost = getTabHost();
        
        // Each tag links one radio id to one tab; the tabs are added in this order: study, intro,
        // comment, download.
        tabHost.addTab(tabHost.newTabSpec(TAB_TAG_STUDY).setIndicator(getString(R.string.els_detail_tab_study),null).setContent(elsDetailScoIntent));
        tabHost.addTab(tabHost.newTabSpec(TAB_TAG_INTRO).setIndicator(getString(R.string.els_detail_tab_intro),null).setContent(elsDetailIntroInent));
        tabHost.addTab(tabHost.newTabSpec(TAB_TAG_COMMENT).setIndicator(getString(R.string.els_course_comment_title),null).setContent(elsDetailCommentIntent));
        tabHost.addTab(tabHost.newTabSpec(TAB_TAG_DOWNLOAD).setIndicator(getString(R.string.els_detail_tab_download),null).setContent(elsDetailDownloadIntent));

        RadioGroup tab = (RadioGroup)findViewById(R.id.els_detail_tab_btn);
        tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every id is recorded, even one that matches none of the four buttons; in that
                // case the tab does not change.
                currentCheckedId = checkedId;
                if (checkedId == R.id.els_detail_tab_study) {
                    tabHost.setCurrentTabByTag(TAB_TAG_STUDY);
                } else if (checkedId == R.id.els_detail_tab_intro) {
                    tabHost.setCurrentTabByTag(TAB_TAG_INTRO);
                } else if (checkedId == R.id.els_detail_tab_comment) {
                    tabHost.setCurrentTabByTag(TAB_TAG_COMMENT);
                } else if (checkedId == R.id.els_detail_tab_download) {
                    tabHost.setCurrentTabByTag(TAB_TAG_DOWNLOAD);
                }
                
            }
            
        });
    }
    
    /**
     * 根据activity 跳转过来的class name 得到事件采集需要的来源并推送
     * @param fromActivityClassName
     * @param elsMobileCourseInfo
     */
    private void putEventCollection(String fromActivityClassName, ElsMobileCourseInfo elsMobileCourseInfo){
        String from;
        // Example: "els.view.index.MyCoursesActivity" is reported as CourseEnterFrom.MY_COURSE, an
        // unlisted name such as "foo.Bar" is passed on unchanged, and a missing extra is passed on
        // as null.
        if ("els.view.index.MyCoursesActivity".equals(fromActivityClassName)) {
            from = CourseEnterFrom.MY_COURSE;
        }else if("els.view.index.AllCoursesActivity".equals(fromActivityClassName)){
            from = CourseEnterFrom.ALL_COURSE;
        }else if("els.view.index.CourseSearchActivity".equals(fromActivityClassName)){
            from = CourseEnterFrom.SEARCH_COURSE;
        }else if("home.view.HomeActivity".equals(fromActivityClassName)){
            from = CourseEnterFrom.HOME_MY_COURSE;
        }else if("els.view.topic.ElsCourseTopicActivity".equals(fromActivityClassName)){
            from = CourseEnterFrom.ELS_SUBJECT_MANAGE;
        }else if("els.view.category.ElsCategoryResultActivity".equals(fromActivityClassName)){   
            from = CourseEnterFrom.COURSE_CATEGORY;
        }else from = fromActivityClassName;
        
        CkEventColectionCtrl eventCollectionCtrl = new CkEventColectionCtrl();
        // elsMobileCourseInfo must be non-null here; init calls this with the parcel read straight
        // from the Intent, before any loading.
        eventCollectionCtrl.pushCourseFromData(elsMobileCourseInfo.getCourseCode(), elsMobileCourseInfo.getCourseTitle(),
                elsMobileCourseInfo.getCourseStandard(), from);
    }

    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key press is consumed and handed to ElsUtils.isSyncStudyRecord; the key release
        // and every other key get the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ElsUtils.isSyncStudyRecord(ElsDetailActivity.this);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
    

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return to the study tab changes the flag: a course state flag of 0 sets it true
        // and any other value sets it false; on the other tabs the previous value is kept.
        if(currentCheckedId == R.id.els_detail_tab_study){
            int courseStateFlag = MyCoursesAdapter.getCourseStateFlag();
            if(courseStateFlag==0){
                syncCourseTag = true;
            }else{
                syncCourseTag = false;
            }
        }
    }

    

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the dialog from staying on screen over a paused activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null marks that no detail screen is alive, which differs from the false that init sets.
        syncCourseTag =null;
    }
    
}
