/*
 * Service contract that returns the server's latest client version record.
 */
package com.galmetra.android.defaults.sys.model.service;

import com.galmetra.android.defaults.sys.model.domain.AppVersion;

/** 客户端版本服务 */
public interface AppVersionService {
	AppVersion getLatestAppVersion();
}
