/*
 * Contract for looking up the iBeacon activities a user has triggered; AnywhereShakeModel obtains
 * it through ServiceManager and passes SHAKE_SHAKE and a null device list.
 */
package com.galmetra.android.defaults.anywhere.model.service;

import com.galmetra.android.defaults.anywhere.model.domain.BeaconActivityInfo;
import com.galmetra.android.defaults.anywhere.model.domain.BeaconDeviceInfo;

import java.util.List;

public interface AnywhereService {
	
	/**
	 * 查询用户触发的iBeacon活动 
	 *@param type
	 * 		ENTER_AREA、进入区域
	 * 		SHAKE_SHAKE、摇一摇
	 */
	List<BeaconActivityInfo> listActivityInfoByCondition(String userId, String type, List<BeaconDeviceInfo> majorMinors);

}
