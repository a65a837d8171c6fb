/*
 * Reads and writes the locally stored app list in the mobile_app table, and per-user settings in
 * app_common_info, through the MDL data layer. Besides save, insert and delete helpers, it keeps a
 * per-app notify value and filters apps against localAppList, the app codes the client supports,
 * either in SQL or in memory. saveMoblieApps replaces the stored list by deleting every row before
 * inserting.
 */
package com.galmetra.android.defaults.home.model.dao;

import com.galmetra.android.defaults.home.model.domain.MobileApp;
import com.galmetra.android.defaults.home.util.AppCode;
import com.galmetra.android.defaults.uc.model.domain.AppCommonInfo;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.mdl.core.MDL;

import java.util.ArrayList;
import java.util.List;

public class AppDao {
    public void saveOrReplaceAppInfo(List<MobileApp> dataList) {
        MDL.getMDL().saveOrReplace(dataList);
    }

    public void insertAppInfo(List<MobileApp> dataList) {
        MDL.getMDL().insert(dataList);
    }

    public void deleteAppInfo() {
        String sql = "DELETE FROM mobile_app";
        // There is no WHERE clause, so every row in mobile_app is removed.
        MDL.getMDL().execSql(sql, null);
    }

    public void clearNotify(String appCode) {
        // Resets the notify value of one app to zero; a code with no matching row updates nothing.
        String sql = "UPDATE mobile_app SET notify=0 WHERE app_code= ? ";
        String[] args = {appCode};
        MDL.getMDL().execSql(sql, args);
    }

    public boolean getMobileNetworkReminder(String contentKey) {
        String sql = "SELECT * FROM app_common_info WHERE user_id= ? AND content_key= ?";
        String[] args = {ApplicationContext.getUserId(), contentKey};
        AppCommonInfo appCommonInfo = MDL.getMDL().getEntitie(sql, args, AppCommonInfo.class);
        // Returns true when no row exists for this user and key. Otherwise it returns true only
        // when the stored content is exactly TRUE, case-sensitive, so content of FALSE, true or
        // null all give false.
        return appCommonInfo == null || "TRUE".equals(appCommonInfo.getContent());
    }

    public void saveNetworkReminder(AppCommonInfo entity) {
        MDL.getMDL().saveOrReplace(entity);
    }

    /**
     * 更新应用的提醒字段
     */
    public static void updateAppReminder(String appCode, String notify) {
        // The notify value arrives as a string and SQL casts it to an integer, so "3" is stored as
        // 3.
        String sql = "UPDATE mobile_app SET notify= CAST ( ? as int)  WHERE app_code= ? ";
        String[] args = {notify, appCode};
        MDL.getMDL().execSql(sql, args);
    }

    /**
     * 获取应用的未读消息数
     */
    public static Integer getNewsCount(String appCode) {
        String sql = "SELECT notify FROM mobile_app WHERE app_code = ?";
        String[] args = {appCode};
        return MDL.getMDL().getCount(sql, args);
    }

    public void saveMoblieApps(List<MobileApp> dataList) {
        // The delete runs first so that afterwards the table holds only the rows of dataList.
        deleteAppInfo();
        insertAppInfo(dataList);
    }

    public List<MobileApp> getFilterMobileApps() {
        StringBuilder appCodeCondition = new StringBuilder();
        // Each supported code adds a clause that ends in "or", and the last one joins onto the
        // app_type conditions below. With two codes the condition reads: app_code IS
        // 'up_my_course' or app_code IS 'ems_my_exam' or app_type IS 'OTHER' OR ...
        for (int i = 0; i < localAppList.length; i++) {
            appCodeCondition.append("app_code IS ");
            appCodeCondition.append("'");
            appCodeCondition.append(localAppList[i].name());
            appCodeCondition.append("'");
            appCodeCondition.append(" or ");
        }
        // An app is selected if its code is supported or its type is OTHER, LIGHT_APP or MATERIAL,
        // and results are sorted by app_square_order ascending. The codes are enum names placed
        // inline as string literals.
        String sql = "SELECT * FROM mobile_app WHERE " + appCodeCondition.toString()
                + "app_type IS 'OTHER'  OR app_type IS 'LIGHT_APP' OR app_type IS 'MATERIAL' ORDER BY app_square_order ASC ";

        return MDL.getMDL().getEntities(sql, null, MobileApp.class);
    }

    /**
     * 筛选出应用编码在本地应用列表中的应用
     */
    public List<MobileApp> getFilterMobileApps(List<MobileApp> mobileApps) {
        List<MobileApp> filterClientMobileApps = new ArrayList<>();
        // Keeps the input order. Because the names in localAppList are distinct, each app is added
        // at most once, and apps with a null or unsupported code are dropped.
        for (int i = 0; i < mobileApps.size(); i++) {
            MobileApp app = mobileApps.get(i);
            for (int j = 0; j < localAppList.length; j++) {
                if (localAppList[j].name().equals(app.getAppCode())) {
                    filterClientMobileApps.add(app);
                }
            }
        }

        return filterClientMobileApps;
    }

    public List<MobileApp> getAlltMobileApps() {
        // Unfiltered version of getFilterMobileApps, with the same app_square_order sort.
        String sql = "SELECT * FROM mobile_app ORDER BY app_square_order ASC ";

        return MDL.getMDL().getEntities(sql, null, MobileApp.class);
    }


    /**
     * 客户端支持的应用编码列表
     */
    public static AppCode localAppList[] = {
            AppCode.up_my_course,
            AppCode. ems_my_exam,
            AppCode. qsm_user,
            AppCode. wb_user,
            AppCode. qa_wenda,
            AppCode. im_information_center,
            AppCode. uc_personal_manage,
            AppCode. km_user,
            AppCode. els_subject_manage,
            AppCode. ems_race_manage,
            AppCode. im_information_manager,
            AppCode. tam_activity_manage,
            AppCode. els_course_center,
            AppCode. wp_oa,
            AppCode. els_my_road_map,
            AppCode. oem_user,
            AppCode.cmsinner_user,
            AppCode.af_my_approveflow,
            AppCode.ems_marking_center,
            AppCode.is_store_user,
            AppCode.vm_user
    };
}
