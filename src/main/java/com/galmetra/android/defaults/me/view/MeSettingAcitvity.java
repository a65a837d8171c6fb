/*
 * Settings screen whose rows and switches each forward a click or change to a SetCtrl built in
 * initComponent: data sync, cache clearing, password change, version check, a mobile-network
 * reminder switch and a message push switch. init sets the layout, wires every row, then reports
 * module entry to analytics through UmengUtil. onResume and onPause pair the page start and end
 * analytics calls. The reminder switch starts from a value read through AppDao, while the push
 * switch is not preloaded and shows the layout's default state.
 */
package com.galmetra.android.defaults.me.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.home.model.dao.AppDao;
import com.galmetra.android.defaults.home.util.AppCode;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.defaults.me.ctrl.SetCtrl;
import com.galmetra.android.defaults.util.umeng.util.UmengUtil;
import com.galmetra.android.mc.util.AppUtils;
import com.galmetra.android.mc.util.ResourcesUtils;
import com.umeng.analytics.MobclickAgent;

public class MeSettingAcitvity extends BaseActivity {

	private Context mContext = this;
	private String mPageName = this.getClass().getName();
	/**
	 * Created in initComponent before any listener is attached. Every listener calls it, so it
	 * must exist first.
	 */
	SetCtrl setCtrl;
	
	@Override
	public void init() {
		setContentView(R.layout.home_setting_activity);
		initComponent();
		enterModuleEnd();

	}

	private void initComponent() {
		setCtrl = new SetCtrl(this);
		initMenuBtn();
		initSynchronizeDataLayout();
		initClearCacheLayout();
		initModifyPasswordLayout();
		initCheckAppVersionLayout();
		initDownloadRemindingLayout();
		initMsgPushLayout();
	}

	private void initMenuBtn() {
		TextView returnBtn = (TextView) findViewById(R.id.home_setting_index_menu_btn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initSynchronizeDataLayout() {
		RelativeLayout syncDataLayout = (RelativeLayout) findViewById(R.id.home_setting_data_layout);
		syncDataLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				setCtrl.syncData();
			}
		});
	}

	private void initClearCacheLayout() {
		RelativeLayout clearCacheLayout = (RelativeLayout) findViewById(R.id.home_setting_cache_layout);
		clearCacheLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				setCtrl.clearCache();
			}
		});
	}

	private void initModifyPasswordLayout() {
		RelativeLayout modifyPasswordLayout = (RelativeLayout) findViewById(R.id.home_setting_password_layout);
		modifyPasswordLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				setCtrl.modifyPassword();
			}
		});
	}

	private void initCheckAppVersionLayout() {
		TextView showVersionTextView = (TextView) findViewById(R.id.home_setting_show_version_textview);
		// The displayed version joins two formatted strings: current_version filled with the
		// version name, followed by bulid filled with the version code.
		String verSion = String.format(
				ResourcesUtils.getString(R.string.current_version),
				AppUtils.getVersionName(this));
		String code = String.format(ResourcesUtils.getString(R.string.bulid),
				AppUtils.getVersionCode(this));
		showVersionTextView.setText(verSion + code);
		RelativeLayout checkAppVersion = (RelativeLayout) findViewById(R.id.home_setting_version_layout);
		checkAppVersion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				setCtrl.checkAppVersion();
			}
		});
	}

	private void initDownloadRemindingLayout() {
		CheckBox setItemSwitch = (CheckBox) findViewById(R.id.home_setting_switch_checkbox);
		AppDao appDao = new AppDao();
		// The stored reminder flag is read under the "NETWORK_REMINDER" key.
		boolean networkReminder = appDao.getMobileNetworkReminder("NETWORK_REMINDER");
		// The checked state is set before the listener is attached, so the initial state does not
		// trigger setNetworkReminder.
		setItemSwitch.setChecked(networkReminder);
		setItemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton,boolean isChecked) {
						setCtrl.setNetworkReminder(isChecked);
					}
				});
	}

	private void initMsgPushLayout() {
		CheckBox msgPushSwitch = (CheckBox) findViewById(R.id.home_setting_msg_push_switch_checkbox);
		// No stored state is loaded here, so only later user toggles reach setMsgPushSwitch.
		msgPushSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
						setCtrl.setMsgPushSwitch(isChecked);
					}
				});
	}

	
	@Override
	public void onResume() {
		 super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		 super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}
	
	/**
	 * Reports entry to the settings module, identified by the app_setting enum name.
	 */
	private void enterModuleEnd(){
		UmengUtil umengUtil = new UmengUtil(mContext);
		umengUtil.moduleEnterEnd(AppCode.app_setting.name());
	}
}
