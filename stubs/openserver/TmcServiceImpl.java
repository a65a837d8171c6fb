// Server stand-in: serves TmcService from data.json.
package openserver;

import com.galmetra.android.defaults.tmc.model.domain.StudyTask;
import com.galmetra.android.defaults.tmc.model.service.TmcService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TmcServiceImpl implements TmcService {

	/** "todayTasks" of the signed-in user whose dayOffset is 0 (today), in data order. */
	@Override
	public List<StudyTask> listTodayTasks() {
		List<StudyTask> result = new ArrayList<StudyTask>();
		for (JsonElement e : OpenServer.data().getAsJsonArray("todayTasks")) {
			JsonObject t = e.getAsJsonObject();
			if (t.get("dayOffset").getAsInt() == 0 && OpenServer.isFor(t, OpenServer.userId())) {
				result.add(OpenServer.read(t, StudyTask.class));
			}
		}
		return result;
	}
}
