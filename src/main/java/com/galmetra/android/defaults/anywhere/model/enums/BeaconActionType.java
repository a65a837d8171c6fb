package com.galmetra.android.defaults.anywhere.model.enums;

/**
 * 走近iBeacon类型
 *
 */
public class BeaconActionType {

	/*进入区域*/
	public static final String ENTER_AREA = "ENTER_AREA";
	/*摇一摇*/
	public static final String SHAKE_SHAKE = "SHAKE_SHAKE";
	
}
