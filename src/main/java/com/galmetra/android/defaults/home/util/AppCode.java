/*
 * Fixed set of app codes; each constant is spelled exactly as its code string, so name() returns
 * that string with no mapping.
 */
package com.galmetra.android.defaults.home.util;

/** 应用编码（与服务端应用列表的 appCode 一致） */
public enum AppCode {
    up_my_course, ems_my_exam, qsm_user, wb_user, qa_wenda, im_information_center, uc_personal_manage, km_user,
    els_subject_manage, ems_race_manage, im_information_manager, tam_activity_manage, els_course_center, wp_oa,
    els_my_road_map, oem_user, cmsinner_user, af_my_approveflow, ems_marking_center, is_store_user, vm_user,
    tms_user, app_me, app_setting
}
