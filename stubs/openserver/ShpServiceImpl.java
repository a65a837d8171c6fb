// Server stand-in: serves ShpService from data.json.
package openserver;

import com.galmetra.android.defaults.shp.model.domain.ShpUser;
import com.galmetra.android.defaults.shp.model.domain.ShpUserStatistics;
import com.galmetra.android.defaults.shp.model.service.ShpService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ShpServiceImpl implements ShpService {

	static JsonObject find(String array, String userId) {
		for (JsonElement e : OpenServer.data().getAsJsonArray(array)) {
			if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The "users" entry of userId (faceUrl paths made absolute) with its "userStatistics" entry. */
	@Override
	public ShpUser getUserWithStatistics(String userId) {
		JsonObject entry = find("users", userId);
		if (OpenServer.userId() == null || entry == null) {
			throw new ServerError("user.not.found", "no user " + userId);
		}
		ShpUser user = OpenServer.read(entry, ShpUser.class);
		if (user.getFaceUrl() != null && user.getFaceUrl().startsWith("/")) {
			user.setFaceUrl(OpenServer.url(user.getFaceUrl()));
		}
		JsonObject stat = find("userStatistics", userId);
		user.setUserStatistics(stat == null ? null : OpenServer.<ShpUserStatistics>read(stat, ShpUserStatistics.class));
		return user;
	}

	/** Stores the editable fields into the signed-in user's "users" entry. */
	@Override
	public void updateUserDetail(ShpUser user) {
		JsonObject entry = OpenServer.userId() == null ? null : find("users", OpenServer.userId());
		if (entry == null || !OpenServer.userId().equals(user.getUserId())) {
			throw new ServerError("user.not.allowed", "cannot update user " + user.getUserId());
		}
		entry.addProperty("mobile", user.getMobile());
		entry.addProperty("email", user.getEmail());
		entry.addProperty("qq", user.getQq());
		entry.addProperty("wechat", user.getWechat());
		entry.addProperty("remark", user.getRemark());
	}
}
