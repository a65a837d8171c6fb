// Server stand-in: serves AppVersionService from data.json.
package openserver;

import com.galmetra.android.defaults.sys.model.domain.AppVersion;
import com.galmetra.android.defaults.sys.model.service.AppVersionService;
import com.google.gson.JsonObject;

public class AppVersionServiceImpl implements AppVersionService {

	/** "appVersion" (null when absent), its "path" served as the download URL. */
	@Override
	public AppVersion getLatestAppVersion() {
		JsonObject v = OpenServer.data().getAsJsonObject("appVersion");
		if (v == null) {
			return null;
		}
		AppVersion version = OpenServer.read(v, AppVersion.class);
		version.setUrl(OpenServer.url(v.get("path").getAsString()));
		return version;
	}
}
