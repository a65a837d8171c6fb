// Server stand-in: serves AnywhereService from data.json.
package openserver;

import com.galmetra.android.defaults.anywhere.model.domain.BeaconActivityInfo;
import com.galmetra.android.defaults.anywhere.model.domain.BeaconDeviceInfo;
import com.galmetra.android.defaults.anywhere.model.service.AnywhereService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class AnywhereServiceImpl implements AnywhereService {

	/** "beaconActivities" of the given type open to the user (the session's user when signed in); url from "path". */
	@Override
	public List<BeaconActivityInfo> listActivityInfoByCondition(String userId, String type, List<BeaconDeviceInfo> majorMinors) {
		String user = OpenServer.userId() != null ? OpenServer.userId() : userId;
		List<BeaconActivityInfo> result = new ArrayList<BeaconActivityInfo>();
		for (JsonElement e : OpenServer.data().getAsJsonArray("beaconActivities")) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("type").getAsString().equals(type) && OpenServer.isFor(a, user)) {
				JsonObject info = a.deepCopy();
				info.addProperty("url", OpenServer.url(a.get("path").getAsString()));
				result.add(OpenServer.read(info, BeaconActivityInfo.class));
			}
		}
		return result;
	}
}
