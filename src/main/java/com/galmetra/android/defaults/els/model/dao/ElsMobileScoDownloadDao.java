/*
 * Queries download records in els_sco_download by course and state, and deletes them by course and
 * chapter.
 */
package com.galmetra.android.defaults.els.model.dao;

import com.galmetra.android.defaults.els.model.domain.ElsScoDownload;
import com.galmetra.android.mdl.core.MDL;

import java.util.List;

/** 章节下载记录 (els_sco_download) */
public class ElsMobileScoDownloadDao {

    public List<ElsScoDownload> getElsScoDownloadsByCourseId(String courseId, String state) {
        // Matches state as an exact string, so the caller's value must equal what was saved.
        String sql = "SELECT * FROM els_sco_download WHERE course_id = ? AND state = ?";
        return MDL.getMDL().getEntities(sql, new String[] {courseId, state}, ElsScoDownload.class);
    }

    public void delete(ElsScoDownload sco) {
        // A record is identified by its course and chapter ids together; any other fields of sco
        // are ignored.
        String sql = "DELETE FROM els_sco_download WHERE course_id = ? AND sco_id = ?";
        MDL.getMDL().execSql(sql, new String[] {sco.getCourseId(), sco.getScoId()});
    }
}
