/*
 * Reads and updates the eim_contact table through MDL.
 */
package com.galmetra.android.defaults.eim.model.dao;

import com.galmetra.android.mdl.core.MDL;

/** 沟通联系人（表 eim_contact） */
public class EimDao {
    /** 所有联系人的未读消息数之和 */
    public int getTotalUnReadMsgCount() {
        Integer count = MDL.getMDL().getCount("SELECT SUM(un_read_count) FROM eim_contact", null);
        // SUM over an empty table gives NULL; a null count is returned as 0.
        return count == null ? 0 : count;
    }

    public void updateContactPortrait(String faceUrl, String userId) {
        // Sets the face URL on every contact row with that user id.
        MDL.getMDL().execSql("UPDATE eim_contact SET face_url = ? WHERE user_id = ?", new String[]{faceUrl, userId});
    }
}
