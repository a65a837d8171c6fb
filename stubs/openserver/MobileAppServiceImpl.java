// Server stand-in: serves MobileAppService from data.json.
package openserver;

import com.galmetra.android.defaults.home.model.domain.CloudSetting;
import com.galmetra.android.defaults.home.model.domain.MobileApp;
import com.galmetra.android.defaults.home.model.service.MobileAppService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileAppServiceImpl implements MobileAppService {

	private static String corpCode() {
		return UserServiceImpl.signedInUser().get("corpCode").getAsString();
	}

	/** The "cloudSettings" entry of the user's company, its paths made URLs. */
	@Override
	public CloudSetting getCloudSetting() {
		String corp = corpCode();
		for (JsonElement e : OpenServer.data().getAsJsonArray("cloudSettings")) {
			JsonObject setting = e.getAsJsonObject().deepCopy();
			if (setting.get("corpCode").getAsString().equals(corp)) {
				setting.addProperty("helpUrl", UserServiceImpl.url(setting.get("helpUrl")));
				for (JsonElement p : setting.getAsJsonArray("popularizeList")) {
					p.getAsJsonObject().addProperty("imageUrl", UserServiceImpl.url(p.getAsJsonObject().get("imageUrl")));
					p.getAsJsonObject().addProperty("link", UserServiceImpl.url(p.getAsJsonObject().get("link")));
				}
				return OpenServer.read(setting, CloudSetting.class);
			}
		}
		return null;
	}

	/** The company's apps, icons/links as URLs, notify = the user's unread count of the app. */
	@Override
	public List<MobileApp> listMobileApps() {
		String corp = corpCode();
		Map<String, Long> reminders = getAppReminders();
		JsonArray apps = new JsonArray();
		for (JsonElement e : OpenServer.data().getAsJsonArray("mobileApps")) {
			JsonObject app = e.getAsJsonObject().deepCopy();
			if (app.get("corpCode").getAsString().equals(corp)) {
				app.addProperty("appIcon", UserServiceImpl.url(app.get("appIcon")));
				app.addProperty("appLink", UserServiceImpl.url(app.get("appLink")));
				Long count = reminders.get(app.get("appCode").getAsString());
				app.addProperty("notify", count == null ? 0 : count);
				apps.add(app);
			}
		}
		return OpenServer.read(apps, new TypeToken<List<MobileApp>>() {}.getType());
	}

	@Override
	public Map<String, Long> getAppReminders() {
		String userId = UserServiceImpl.signedInUser().get("userId").getAsString();
		Map<String, Long> reminders = new HashMap<String, Long>();
		for (JsonElement e : OpenServer.data().getAsJsonArray("appReminders")) {
			JsonObject r = e.getAsJsonObject();
			if (r.get("userId").getAsString().equals(userId)) {
				reminders.put(r.get("appCode").getAsString(), r.get("count").getAsLong());
			}
		}
		return reminders;
	}
}
