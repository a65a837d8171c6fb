package com.galmetra.android.defaults.vm.model.service;

import com.galmetra.android.defaults.vm.model.domain.VmGroup;

import java.util.List;

/** 视频会议服务 */
public interface OpenMeetingService {
    /** 当前用户的会议，按天分组，日期升序 */
    List<VmGroup> getMettingGroupList();
}
