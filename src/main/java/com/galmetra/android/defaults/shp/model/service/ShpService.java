/*
 * Service contract that fetches a user with statistics and saves edited details.
 */
package com.galmetra.android.defaults.shp.model.service;

import com.galmetra.android.defaults.shp.model.domain.ShpUser;

/** 我的名片服务 */
public interface ShpService {
	ShpUser getUserWithStatistics(String userId);

	void updateUserDetail(ShpUser user);
}
