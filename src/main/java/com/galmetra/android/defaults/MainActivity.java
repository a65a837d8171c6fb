/*
 * Decides between automatic login and the manual form, then runs one login path for both. init
 * binds the views and the button, and starts LoginTask with the saved user's credentials, or with
 * the typed ones once the button is pressed. LoginTask logs in and loads the cloud setting, app
 * list and today's tasks off the main thread, writing them into ApplicationContext. It reports
 * success as a null string and failure as a message. onPostExecute then opens IndexActivity and
 * finishes, or shows the message and the form so the user can retry by hand.
 */
package com.galmetra.android.defaults;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galmetra.android.defaults.home.model.dao.AppDao;
import com.galmetra.android.defaults.home.model.service.MobileAppService;
import com.galmetra.android.defaults.mc.activity.ActivityUtils;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.defaults.mc.async.ProgressAsyncTask;
import com.galmetra.android.defaults.mc.file.ImageCache;
import com.galmetra.android.defaults.tmc.model.service.TmcService;
import com.galmetra.android.defaults.uc.ctrl.WelcomeCtrl;
import com.galmetra.android.defaults.uc.model.domain.UserInfo;
import com.galmetra.android.defaults.uc.model.service.UserService;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.paas.sdk.core.ServiceManager;
import com.galmetra.paas.sdk.domain.SdkException;

/**
 * 启动页与登录：有已保存的用户时用其登录名和密码自动登录，否则显示登录表单。
 * 登录后加载云设置、应用列表和今日任务，再打开 IndexActivity。
 */
public class MainActivity extends BaseActivity {
    /**
     * Kept as a field because LoginTask reveals it again after a failed login.
     */
    private View form;
    private EditText loginNameEt;
    private EditText passwordEt;

    @Override
    public void init() {
        setContentView(R.layout.main_activity);
        ImageCache.loadImg(WelcomeCtrl.getWelcomeImageUrl(), (ImageView) findViewById(R.id.main_welcome_img), R.drawable.main_welcome);
        form = findViewById(R.id.main_login_form);
        loginNameEt = (EditText) findViewById(R.id.main_login_name);
        passwordEt = (EditText) findViewById(R.id.main_login_password);
        findViewById(R.id.main_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login name is trimmed but the password is taken as typed, so leading or
                // trailing spaces in a password are kept.
                String loginName = loginNameEt.getText().toString().trim();
                String password = passwordEt.getText().toString();
                if (StringUtils.isBlank(loginName) || StringUtils.isBlank(password)) {
                    ActivityUtils.showShortMessage(R.string.main_login_empty);
                    return;
                }
                new LoginTask(loginName, password).execute();
            }
        });
        // With a saved user the form stays unrevealed here; it appears only if that automatic
        // login fails.
        UserInfo user = ApplicationContext.getUser();
        if (user != null) {
            new LoginTask(user.getLoginName(), user.getPassword()).execute();
        } else {
            form.setVisibility(View.VISIBLE);
        }
    }

    /** 登录并加载首页数据；成功返回 null，失败返回提示 */
    private class LoginTask extends ProgressAsyncTask<Void, Void, String> {
        private final String loginName;
        private final String password;

        LoginTask(String loginName, String password) {
            super(MainActivity.this);
            this.loginName = loginName;
            this.password = password;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                UserInfo user = ServiceManager.getService(UserService.class).login(loginName, password);
                // Copies the typed password onto the returned user, so the user stored by setUser
                // carries the password that init later reads back for automatic login.
                user.setPassword(password);
                MobileAppService appService = ServiceManager.getService(MobileAppService.class);
                ApplicationContext.cloudSetting = appService.getCloudSetting();
                new AppDao().saveMoblieApps(appService.listMobileApps());
                ApplicationContext.todayTaskList = ServiceManager.getService(TmcService.class).listTodayTasks();
                // setUser runs last, so an exception in any earlier load leaves the stored user as
                // it was.
                ApplicationContext.setUser(user);
                return null;
            } catch (SdkException e) {
                // 服务端的原因（如用户名或密码错误），连不上时给出通用提示
                if ("sdk.open.server.error".equals(e.getErrorCode()) && !e.getServerDetailCauses().isEmpty()) {
                    // Only the first value the cause map's iterator yields is shown; any further
                    // causes are dropped.
                    return e.getServerDetailCauses().values().iterator().next();
                }
                return getString(R.string.main_login_connect_error);
            }
        }

        @Override
        protected void onPostExecute(String error) {
            super.onPostExecute(error);
            // A null result means every step in doInBackground completed.
            if (error == null) {
                startActivity(IndexActivity.class);
                finish();
            } else {
                ActivityUtils.showShortMessage(error);
                form.setVisibility(View.VISIBLE);
            }
        }
    }
}
