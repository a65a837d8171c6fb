/*
 * Shows the meeting list and routes taps on its meetings. Ended and not-started meetings only get
 * a short message, while an in-progress meeting is handed to an external conference client picked
 * by whether the device is a pad or a phone. When that client is missing, a confirm dialog offers
 * to download the matching package. init sets the layout before initComponent looks up views, and
 * page analytics start on resume and end on pause.
 */
package com.galmetra.android.defaults.vm.view;

import static com.galmetra.android.defaults.vm.model.enums.VmConstants.infowarelabDownloadUrl_pad;
import static com.galmetra.android.defaults.vm.model.enums.VmConstants.infowarelabDownloadUrl_phone;
import static com.galmetra.android.defaults.vm.model.enums.VmConstants.infowarelabPckName_pad;
import static com.galmetra.android.defaults.vm.model.enums.VmConstants.infowarelabPckName_phone;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.home.util.AppCode;
import com.galmetra.android.defaults.home.util.HomeClassTitleUtil;
import com.galmetra.android.defaults.mc.activity.ActivityUtils;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.defaults.mc.comp.listview.TbcListView;
import com.galmetra.android.defaults.util.AppManageUtil;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.defaults.util.DialogUtils;
import com.galmetra.android.defaults.util.DialogUtils.Operation;
import com.galmetra.android.defaults.util.Utils;
import com.galmetra.android.defaults.vm.ctrl.MeetingListAdapter;
import com.galmetra.android.defaults.vm.ctrl.MeetingListAdapter.OnMeetingItemClickListener;
import com.galmetra.android.defaults.vm.model.domain.VmInfo;
import com.umeng.analytics.MobclickAgent;

public class VmActivity extends BaseActivity {

    private Context mContext = this;
    /**
     * The class name is the page key for the analytics calls, so the start in onResume and the end
     * in onPause match.
     */
    private String mPageName = getClass().getName();
    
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
	
    @Override
    public void init() {
        setContentView(R.layout.vm_index);
        HomeClassTitleUtil.useIdShowTitle(AppCode.vm_user.toString(), this, R.id.activity_title);
        initComponent();
    }
    
    /** 
     * <p>Discription:[初始化组件]</p>  
     * @return void 
     */
    private void initComponent() {
    	initFinishBtn(R.id.vm_index_menu_btn);
    	
    	initMeetingList();
    }
    
    /** 
     * <p>Discription:[初始化会议列表]</p>  
     * @return void 
     */
    private void initMeetingList() {
    	TbcListView list = (TbcListView) findViewById(R.id.vm_index_list);
    	MeetingListAdapter adapter = new MeetingListAdapter(list, this);
    	list.setAdapter(adapter);
    	// The listener is attached after the load starts; it is only used when a meeting title is
    	// tapped.
    	adapter.updateData(true);
    	adapter.setOnMeetingItemClickListener(new OnMeetingItemClickListener() {
			
			@Override
			public void onValidMeetingItemClick(VmInfo vmInfo) {
				// The install check uses the package name for the current device type.
				// openHongShanShu checks again through the launch intent, so a missing client
				// leads to the download dialog either way.
				boolean isExist = AppManageUtil.isExistApp(AppManageUtil.isPad(mContext) ? infowarelabPckName_pad : infowarelabPckName_phone, mContext);
				if (isExist) {
					openHongShanShu(vmInfo);
				} else {
					showDownloadConfirmDialog();
				}
				
			}

			@Override
			public void onNotStartMeetingItemClick(VmInfo vmInfo) {
				ActivityUtils.showShortMessage(R.string.vm_index_meeting_not_start);
			}

			@Override
			public void onFinishedMeetingItemClick(VmInfo vmInfo) {
				ActivityUtils.showShortMessage(R.string.vm_index_meeting_end);
			}
		});
    }
    
    /** 
     * <p>Discription:[启动红杉树会议客户端]</p>  
     * @param vmInfo 
     * @return void 
     */
    private void openHongShanShu(VmInfo vmInfo)
    {
        //拼接红杉树会议地址  
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent();
        if (!AppManageUtil.isPad(mContext)) {
            intent = packageManager.getLaunchIntentForPackage(infowarelabPckName_phone); 
        } else {
        	intent =  packageManager.getLaunchIntentForPackage(infowarelabPckName_pad);
		}
        // 对应设备版本的客户端未安装时提示下载
        if (intent == null) {
            showDownloadConfirmDialog();
            return;
        }
        // The meeting id, meeting key and current user name go in as extras under the keys the
        // client reads, along with a fixed site and state value.
        intent.putExtra("confid", vmInfo.getMeetingId());  
        intent.putExtra("password", vmInfo.getMeetingKey());  
        intent.putExtra("userName", ApplicationContext.getUserName());  
        intent.putExtra("site", "http://talk.example");
        intent.putExtra("state", 1);  
        startActivity(intent);
    }

	/** 
     * <p>Discription:[显示下载确认对话框]</p>  
     * @return void 
     */
	private void showDownloadConfirmDialog() {
		// The title and message ask whether to download the missing conference app. The positive
		// choice downloads the package for the current device type, and the negative choice does
		// nothing.
		DialogUtils.showConfirmDialog(mContext, new Operation() {
			
			@Override
			public void positive() {
				if (!AppManageUtil.isPad(mContext)) {
					Utils.downloadFile(VmActivity.this, infowarelabDownloadUrl_phone);
		        } else {
		        	Utils.downloadFile(VmActivity.this, infowarelabDownloadUrl_pad);
				}
				
			}
			
			@Override
			public void negative() {
				
			} 
		}, "提示",  "您还没有安装红杉树会议应用，是否下载？");
	}
	
}
