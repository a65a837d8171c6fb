// Server stand-in: serves CkService from data.json.
package openserver;

import com.galmetra.android.defaults.ck.domain.EventCollection;
import com.galmetra.android.defaults.ck.service.CkService;
import com.google.gson.JsonObject;

import java.util.UUID;

public class CkServiceImpl implements CkService {

	/** Appends the event (with the session's user id) to "events"; the check code identifies it. */
	@Override
	public String ck(EventCollection eventCollection) {
		JsonObject event = OpenServer.json(eventCollection).getAsJsonObject();
		String checkCode = UUID.randomUUID().toString();
		event.addProperty("userId", OpenServer.userId());
		event.addProperty("checkCode", checkCode);
		OpenServer.data().getAsJsonArray("events").add(event);
		return checkCode;
	}
}
