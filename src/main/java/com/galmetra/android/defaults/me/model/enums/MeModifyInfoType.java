/*
 * Enum of the contact fields the user may edit, in fixed order.
 */
package com.galmetra.android.defaults.me.model.enums;

/** 可修改的名片字段 */
public enum MeModifyInfoType {
	MOBILE, EMAIL, QQ, WEIXIN, REMARKS
}
