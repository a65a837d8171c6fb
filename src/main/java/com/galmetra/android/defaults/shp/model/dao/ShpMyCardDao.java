/*
 * Thin access layer over the shp_my_card table: one call stores a card, and the other runs a
 * parameterised query by the current user's id and maps the row to ShpMyCard.
 */
package com.galmetra.android.defaults.shp.model.dao;

import com.galmetra.android.defaults.shp.model.domain.ShpMyCard;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.mdl.core.MDL;

/** 我的名片的本地缓存：当前用户最后一次取到的名片 */
public class ShpMyCardDao {
	public void saveMyCard(ShpMyCard card) {
		MDL.getMDL().saveOrReplace(card);
	}

	public ShpMyCard getMyCard() {
		String sql = "SELECT * FROM shp_my_card WHERE user_id = ?";
		return MDL.getMDL().getEntitie(sql, new String[]{ApplicationContext.getUserId()}, ShpMyCard.class);
	}
}
