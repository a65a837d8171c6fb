/*
 * Static field-by-field converters between ShpUser and ShpMyCard; each returns a new object and
 * shares no state.
 */
package com.galmetra.android.defaults.shp.util;

import com.galmetra.android.defaults.shp.model.domain.ShpMyCard;
import com.galmetra.android.defaults.shp.model.domain.ShpUser;
import com.galmetra.android.defaults.shp.model.domain.ShpUserStatistics;

/** ShpUser 与本地名片 ShpMyCard 互转（null 进 null 出） */
public class ShpMyCardUtil {
	public static ShpMyCard ShpUserToShpMyCard(ShpUser user) {
		if (user == null) {
			return null;
		}
		ShpMyCard card = new ShpMyCard();
		card.setUserId(user.getUserId());
		card.setUserName(user.getUserName());
		card.setFaceUrl(user.getFaceUrl());
		card.setOrganizeName(user.getOrganizeName());
		card.setPositionName(user.getPositionName());
		card.setMobile(user.getMobile());
		card.setEmail(user.getEmail());
		card.setQq(user.getQq());
		card.setWechat(user.getWechat());
		card.setRemark(user.getRemark());
		ShpUserStatistics s = user.getUserStatistics();
		// With no statistics object, the card's three figures stay null.
		if (s != null) {
			card.setCredit(s.getCredit());
			card.setStudyScore(s.getStudyScore());
			card.setLearnTime(s.getLearnTime());
		}
		return card;
	}

	public static ShpUser ShpMyCardToShpUser(ShpMyCard card) {
		if (card == null) {
			return null;
		}
		ShpUser user = new ShpUser();
		user.setUserId(card.getUserId());
		user.setUserName(card.getUserName());
		user.setFaceUrl(card.getFaceUrl());
		user.setOrganizeName(card.getOrganizeName());
		user.setPositionName(card.getPositionName());
		user.setMobile(card.getMobile());
		user.setEmail(card.getEmail());
		user.setQq(card.getQq());
		user.setWechat(card.getWechat());
		user.setRemark(card.getRemark());
		// Credit alone decides whether statistics exist; e.g. credit 5.0 with a null learn time
		// gives statistics with learn time 0, while a null credit drops all three even if the
		// others are set.
		if (card.getCredit() != null) {
			ShpUserStatistics s = new ShpUserStatistics();
			s.setCredit(card.getCredit());
			// The null checks stop a null Double from being unboxed into the primitive setter,
			// which would throw.
			s.setStudyScore(card.getStudyScore() == null ? 0 : card.getStudyScore());
			s.setLearnTime(card.getLearnTime() == null ? 0 : card.getLearnTime());
			user.setUserStatistics(s);
		}
		return user;
	}
}
