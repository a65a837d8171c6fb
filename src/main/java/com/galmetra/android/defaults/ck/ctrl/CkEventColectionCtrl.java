/*
 * Builds analytics event records and sends each one to CkService on a background thread. Every
 * public push method follows the same steps. It starts from setBaseInfo, which fills in the app
 * id, corp code, app version and OS version. It then sets one EventId constant and its
 * event-specific values: up to five strings plus one boolean. Finally it hands the record to a new
 * EventClickTask. That task fetches CkService from ServiceManager inside doInBackground and passes
 * it the record. The push methods return at once, and each call builds its own record.
 */
package com.galmetra.android.defaults.ck.ctrl;

import android.os.AsyncTask;

import com.galmetra.android.defaults.ck.domain.EventCollection;
import com.galmetra.android.defaults.ck.domain.EventId;
import com.galmetra.android.defaults.ck.service.CkService;
import com.galmetra.android.defaults.util.AppConfigureConstants;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.defaults.util.Utils;
import com.galmetra.android.mc.storage.ApplicationCache;
import com.galmetra.android.mc.util.AppUtils;
import com.galmetra.paas.sdk.core.ServiceManager;

public class CkEventColectionCtrl {
    public CkEventColectionCtrl() {
    }
    
	/**
	 * Returns a new EventCollection on every call, so events never share an object. The app
	 * version is read through ApplicationCache.context, and the OS version through Utils.
	 */
	private EventCollection setBaseInfo(){
	    EventCollection models = new EventCollection();
	    models.setAppId(AppConfigureConstants.appId);
        models.setCorpCode(ApplicationContext.getCorpcode());
        models.setVersion(AppUtils.getVersionName(ApplicationCache.context));
        models.setOsVersion(Utils.getPhoneOsVersion());
        return models;
	}
	
    /**
     * 启动页入口采集
     * 
     * @param 关联标签
     */
    public void pushEntrancePushData(String param1) {
        // The record is complete before execute is called, because the background thread reads it
        // from that point on.
        EventCollection models = setBaseInfo();
        models.setEventId(EventId.ENTRANCE_PUSH);
        models.setParam1(param1);
        // AsyncTask throws if execute is called twice on one instance, so each event gets a new
        // task.
        new EventClickTask().execute(models);
    }
    
    /**
     * 首页入口采集
     * 
     * @param 关联id
     */
    public void pushEntranceBannerData(String param1) {
        EventCollection models = setBaseInfo();
        models.setEventId(EventId.ENTRANCE_BANNER);
        models.setParam1(param1);
        new EventClickTask().execute(models);
    }
    
    /**
     * 首页入口采集
     * 
     */
    public void pushEntranceStartData(String param1) {
        EventCollection models = setBaseInfo();
        models.setEventId(EventId.ENTRANCE_START);
        models.setParam1(param1);
        new EventClickTask().execute(models);
    }
    
    /**
     * 扫码入构成进入
     * 
     * @param sourceType 扫码入口途径
     * @param displayCode 扫码内容
     */
    public void pushEntranceScanData(String sourceType,String displayCode) {
        EventCollection models = setBaseInfo();
        models.setEventId(EventId.ENTRANCE_SCAN);
        // For scans, param1 holds the entry route and param2 the scanned content. The shake method
        // below uses the same two slots.
        models.setParam1(sourceType);
        models.setParam2(displayCode);
        new EventClickTask().execute(models);
    }
    
    /**
     * 摇一摇入口采集
     * 
     * @param sourceType 摇一摇入口途径
     * @param displayCode 摇一摇显示内容
     */
    public void pushEntranceShakeData(String sourceType,String displayCode) {
        EventCollection models = setBaseInfo();
        models.setEventId(EventId.ENTRANCE_SHAKE);
        models.setParam1(sourceType);
        models.setParam2(displayCode);
        new EventClickTask().execute(models);
    }
    
    /**
     * 模块入口采集
     * 
     * @param 模块编码
     */
    public void pushModuleEnterData(String param1,String param2) {
        EventCollection models = setBaseInfo();
        models.setEventId(EventId.MODULE_ENTER);
        models.setParam1(param1);
        models.setParam2(param2);
        new EventClickTask().execute(models);
    }
    
    /**
     * 课程检索入口采集
     * 
     * @param 搜索内容
     */
    public void pushCourseSearchData(String param1,String param2) {
        EventCollection models = setBaseInfo();
        models.setEventId(EventId.COURSE_SEARCH);
        models.setParam1(param1);
        models.setParam2(param2);
        new EventClickTask().execute(models);
    }
    
    /**
     * 课程播放采集
     * 
     * @param 课程标签id
     * @param 课程标签名称
     * @param 标准课程
     * @param 入口
     * @param 播放的课件
     * @param 是否从下载列表播放
     */
    public void pushCoursePlayData(String param1,String param2,String param3,String param4,String param5,boolean paramBool) {
        // The six arguments map in order onto param1 to param5 and paramBool. Callers must keep
        // this order, because the record stores them only by position.
        EventCollection models = setBaseInfo();
        models.setEventId(EventId.COURSE_PLAY);
        models.setParam1(param1);
        models.setParam2(param2);
        models.setParam3(param3);
        models.setParam4(param4);
        models.setParam5(param5);
        models.setParamBool(paramBool);
        new EventClickTask().execute(models);
    }
    
    /**
     * 课程入口采集
     * 
     * @param 课程标签id
     * @param 课程标签名称
     * @param 标准课程
     * @param 入口来源
     */
    public void pushCourseFromData(String param1,String param2,String param3,String param4) {
        EventCollection models = setBaseInfo();
        models.setEventId(EventId.COURSE_FROM);
        models.setParam1(param1);
        models.setParam2(param2);
        models.setParam3(param3);
        models.setParam4(param4);
        new EventClickTask().execute(models);
    }
    
    /**
     * 我的卡包入口采集
     * 
     */
    public void pushMyCardsEnterData() {
        // The only event that sends no values of its own. The param fields keep whatever
        // EventCollection holds by default.
        EventCollection models = setBaseInfo();
        models.setEventId(EventId.MY_CARDS);
        new EventClickTask().execute(models);
    }
    
	/**
	 * A non-static inner task, so it holds a reference to its controller until doInBackground
	 * finishes.
	 */
	private class EventClickTask extends AsyncTask<EventCollection, Void, String> {
		@Override
		protected String doInBackground(EventCollection... param) {
			// If the service lookup or ck throws, the stack trace is printed and null is returned.
			// The event is not sent again.
			String checkCode = null;
			try {
				CkService ckService = ServiceManager.getService(CkService.class);
				// Only the first argument is sent. Each push method passes exactly one record.
				checkCode = ckService.ck(param[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return checkCode;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
	
}
