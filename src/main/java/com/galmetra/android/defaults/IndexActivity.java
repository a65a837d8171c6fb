/*
 * Builds a tabbed home screen in which a RadioGroup of buttons drives a TabHost whose four tabs
 * each host an activity started by an Intent. init wires the layout, decides from the cloud
 * settings whether the chat tab is shown, creates the tabs, and then connects an IMServiceHelper
 * whose broadcasts come back through onAction to refresh the unread badge or switch tabs. The
 * badge count is read from EimDao at setup and again on each unread-count broadcast. Back key
 * presses go to Utils.showQuitDialog instead of the default handling, and the service helper is
 * disconnected in onDestroy.
 */
package com.galmetra.android.defaults;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.galmetra.android.defaults.ck.ctrl.CkEventColectionCtrl;
import com.galmetra.android.defaults.eim.model.dao.EimDao;
import com.galmetra.android.defaults.eim.service.IMServiceHelper;
import com.galmetra.android.defaults.eim.view.EimMainActivity;
import com.galmetra.android.defaults.home.model.domain.CloudSetting;
import com.galmetra.android.defaults.home.util.AppCode;
import com.galmetra.android.defaults.home.view.HomeActivity;
import com.galmetra.android.defaults.init.ctrl.InitCenter;
import com.galmetra.android.defaults.mc.activity.BaseTabActivity;
import com.galmetra.android.defaults.me.view.MeMainActivity;
import com.galmetra.android.defaults.tam.view.TamMainActivity;
import com.galmetra.android.defaults.util.AppSharedPreferencesKey;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.defaults.util.Utils;
import com.galmetra.android.defaults.util.umeng.util.UmengUtil;
import com.galmetra.android.mc.comp.button.TbcRadioButton;
import com.galmetra.android.mc.storage.SharedPreferenceUtils;
import com.galmetra.android.mc.util.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab页容器
 *
 */
public class IndexActivity extends BaseTabActivity implements RadioGroup.OnCheckedChangeListener, IMServiceHelper.OnIMServiceListner {

    /**
     * onCheckedChanged selects tabs by these tags, so each one must match the tag passed to
     * buildTabSpec in setupIntent.
     */
    private static final String TAB_TAG_HOME = "tab_tag_home";
    private static final String TAB_TAG_COMMUNICATION = "tab_tag_communication";
    private static final String TAB_TAG_ACTIVITIES = "tab_tag_activities";
    private static final String TAB_TAG_USER = "tab_tag_user";

    private RadioGroup mainTab;
    private TabHost tabHost;
    private TbcRadioButton eimRbtn;
    private TbcRadioButton tamRbtn;
    private TextView eimBadgeView;
    /**
     * Created with the activity so that addIMActions and onDestroy connect and disconnect the same
     * helper instance.
     */
    private IMServiceHelper imServiceHelper = new IMServiceHelper();

    /**
     * Both flags start true; only isShowCommunication can be overridden, in getShowType, so the
     * activities button always stays visible.
     */
    private boolean isShowCommunication = true;
    private boolean isShowTam = true;

    @Override
    public void init() {
        setContentView(R.layout.index_activity);

        // The order matters: getShowType must run before setTab, which reads isShowCommunication,
        // and setTab must run before addIMActions, because onAction uses eimRbtn, tamRbtn and
        // eimBadgeView.
        initActivity();//初始化类型
        getShowType();//是否显示沟通，活动
        setTab();//初始化tab
        setupIntent();//设置各个页面
        addIMActions();//添加页面跳转
        InitCenter.initAfterStartIndexActivity(this);

    }

    public void initActivity() {
        mainTab = (RadioGroup) this.findViewById(R.id.index_main_tab);
        mainTab.setOnCheckedChangeListener(this);
        initGuideView();
    }

    private void initGuideView() {
        final ImageView guideImg = (ImageView) IndexActivity.this.findViewById(R.id.home_guide_img);

        // A missing value reads as "0", so the guide appears on first run and again until a tap
        // stores "1"; any other stored value leaves the image at its layout visibility.
        String isHasShown = SharedPreferenceUtils.getMemory(AppSharedPreferencesKey.HOME_GUIDE_SHOW, "0", String.class);
        if (isHasShown == null || "0".equals(isHasShown)) {
            guideImg.setVisibility(View.VISIBLE);
        }
        guideImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideImg.setVisibility(View.GONE);
                SharedPreferenceUtils.setMemory(AppSharedPreferencesKey.HOME_GUIDE_SHOW, "1");
            }
        });

    }

    private void getShowType() {
        CloudSetting imSetting = ApplicationContext.cloudSetting;
        // The default is kept when there are no cloud settings or when they carry no chat flag.
        if (imSetting != null && imSetting.getEnableChat() != null) {
            isShowCommunication = imSetting.getEnableChat();
        }
    }

    private void setTab() {
        eimRbtn = (TbcRadioButton) findViewById(R.id.index_tab_communication);
        // Only the button is hidden; setupIntent still adds the chat tab to the TabHost.
        eimRbtn.setVisibility(isShowCommunication ? View.VISIBLE : View.GONE);

        eimBadgeView = (TextView) findViewById(R.id.index_eim_badge);
        // eimBadgeView must be assigned first, because setEimBadge writes to it.
        setEimBadge();

        tamRbtn = (TbcRadioButton) findViewById(R.id.index_tab_activities);
        tamRbtn.setVisibility(isShowTam ? View.VISIBLE : View.GONE);
    }

    private void setupIntent() {
        /* 得到各类页面的intent */
        final Intent homeIntent = new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final Intent eimIntent = new Intent(this, EimMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final Intent tamIntent = new Intent(this, TamMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final Intent meIntent = new Intent(this, MeMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        /* 得到Tab容器控制句柄 */
        tabHost = this.getTabHost();

        // Tabs are added in this order and TabHost shows the first one added, so the home tab is
        // visible before any button is checked.
        tabHost.addTab(buildTabSpec(TAB_TAG_HOME, R.string.index_tab_home, homeIntent));
        tabHost.addTab(buildTabSpec(TAB_TAG_COMMUNICATION, R.string.index_tab_eim, eimIntent));
        tabHost.addTab(buildTabSpec(TAB_TAG_ACTIVITIES, R.string.index_tab_activities, tamIntent));
        tabHost.addTab(buildTabSpec(TAB_TAG_USER, R.string.index_tab_user, meIntent));
    }

    private TabHost.TabSpec buildTabSpec(String tabTag, int resLabel, final Intent content) {
        return tabHost.newTabSpec(tabTag).setIndicator(this.getString(resLabel), null).setContent(content);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Unknown ids are ignored, and the home case records no module entry.
        switch (checkedId) {
            case R.id.index_tab_home:
                tabHost.setCurrentTabByTag(TAB_TAG_HOME);
                break;
            case R.id.index_tab_communication:
                // Module entry is recorded before the switch, so each selection of this button
                // counts once in the statistics.
                startEnterModule(AppCode.im_information_manager.name());
                tabHost.setCurrentTabByTag(TAB_TAG_COMMUNICATION);
                break;
            case R.id.index_tab_activities:
                startEnterModule(AppCode.tam_activity_manage.name());
                tabHost.setCurrentTabByTag(TAB_TAG_ACTIVITIES);
                break;
            case R.id.index_tab_user:
                startEnterModule(AppCode.app_me.name());
                tabHost.setCurrentTabByTag(TAB_TAG_USER);
                break;
        }
    }

    /*获取数据，只针对活动，信息*/
    private void startEnterModule(String appCode) {
        /*对友盟的数据进行统计*/
        UmengUtil umeng = new UmengUtil(this);
        umeng.moduleEnterBegin(appCode);
        // The name stays empty for every code except chat and activities; for example, app_me is
        // pushed as ("app_me", "").
        String name = "";
        if (AppCode.im_information_manager.name().equals(appCode)) {
            name = ResourcesUtils.getString(R.string.index_tab_eim);
        } else if (AppCode.tam_activity_manage.name().equals(appCode)) {
            name = ResourcesUtils.getString(R.string.index_tab_activities);
        }
        /*对Ck的数据进行统计*/

        CkEventColectionCtrl ck = new CkEventColectionCtrl();
        ck.pushModuleEnterData(appCode, name);
    }

    private void addIMActions() {
        List<String> actions = new ArrayList<String>();
        actions.add("action_unread_msg_count_changed");
        actions.add("index_open_im");
        actions.add("index_open_tam");

        // These three action strings must match the comparisons in onAction, otherwise the
        // broadcasts are received but ignored.
        imServiceHelper.connect(this, actions, -1, this);
    }

    @Override
    public void onAction(String action, Intent intent, BroadcastReceiver br) {
        /* 消息变化事件 */
        if (action.equals("action_unread_msg_count_changed")) {
            setEimBadge();
        }
        /* 切换到沟通页面事件 */
        if (action.equals("index_open_im")) {
            // setChecked fires onCheckedChanged, so this broadcast records the module entry and
            // switches tabs just as a tap would.
            eimRbtn.setChecked(true);
        }
        /* 切换到活动页面事件 */
        if (action.equals("index_open_tam")) {
            tamRbtn.setChecked(true);
        }
    }

    @Override
    public void onIMServiceConnected() {
    }

    private void setEimBadge() {
        // 如果沟通模块要显示
        if (isShowCommunication) {
            EimDao eimDao = new EimDao();
            int totalUnReadMsgCount = eimDao.getTotalUnReadMsgCount();

            // INVISIBLE hides the badge but keeps its space in the layout; only an exact 0 hides
            // it.
            if (totalUnReadMsgCount == 0) {
                eimBadgeView.setVisibility(View.INVISIBLE);
            } else {
                eimBadgeView.setVisibility(View.VISIBLE);

                // Counts up to 99 are shown as digits, for example 7 gives "7"; 100 and above show
                // "···".
                if (totalUnReadMsgCount < 100) {
                    eimBadgeView.setText(totalUnReadMsgCount + "");
                } else {
                    eimBadgeView.setText("···");
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 点击返回键或按键（按返回键调用此方法两次，这里执行一次）
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Utils.showQuitDialog(this);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // The helper is disconnected before super.onDestroy, which stops broadcasts from reaching
        // onAction after teardown.
        imServiceHelper.disconnect(this);
        super.onDestroy();
    }
}
