/*
 * Holds one day's meetings: the date and the list of meeting records, both stored and returned as
 * given, without copying.
 */
package com.galmetra.android.defaults.vm.model.domain;

import java.util.Date;
import java.util.List;

/** 一天的会议 */
public class VmGroup {
    private Date meetingDate;
    private List<VmInfo> meetings;

    public Date getMeetingDate() { return meetingDate; }
    public void setMeetingDate(Date meetingDate) { this.meetingDate = meetingDate; }
    public List<VmInfo> getMeetings() { return meetings; }
    public void setMeetings(List<VmInfo> meetings) { this.meetings = meetings; }
}
