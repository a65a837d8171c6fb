/*
 * Plain record for one video meeting: an id, a key and a name, plus start and end times. The Date
 * objects are stored as given, so a caller that later changes a Date it passed in also changes
 * this record.
 */
package com.galmetra.android.defaults.vm.model.domain;

import java.util.Date;

/** 视频会议 */
public class VmInfo {
    private String meetingId;
    private String meetingKey;
    private String meetingName;
    private Date startTime;
    private Date endTime;

    public String getMeetingId() { return meetingId; }
    public void setMeetingId(String meetingId) { this.meetingId = meetingId; }
    public String getMeetingKey() { return meetingKey; }
    public void setMeetingKey(String meetingKey) { this.meetingKey = meetingKey; }
    public String getMeetingName() { return meetingName; }
    public void setMeetingName(String meetingName) { this.meetingName = meetingName; }
    public Date getStartTime() { return startTime; }
    public void setStartTime(Date startTime) { this.startTime = startTime; }
    public Date getEndTime() { return endTime; }
    public void setEndTime(Date endTime) { this.endTime = endTime; }
}
