/*
 * Plain bean for one download record, with a getter and setter for each field. It has no equals or
 * hashCode, so lists compare instances by identity, which ElsDownloadedDetailAdapter depends on.
 */
package com.galmetra.android.defaults.els.model.domain;

/** 章节下载记录 (table els_sco_download) */
public class ElsScoDownload {
    private String courseId;
    private String scoId;
    private String scoName;
    private String state;

    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }
    public String getScoId() { return scoId; }
    public void setScoId(String scoId) { this.scoId = scoId; }
    public String getScoName() { return scoName; }
    public void setScoName(String scoName) { this.scoName = scoName; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
}
