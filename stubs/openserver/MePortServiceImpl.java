// Server stand-in: serves MePortService from data.json.
package openserver;

import com.galmetra.android.defaults.me.model.domain.MeStudyAnalysis;
import com.galmetra.android.defaults.me.model.service.MePortService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MePortServiceImpl implements MePortService {

	/** Per item of "studyAnalysis": the signed-in user's value and the average over all users' values. */
	@Override
	public List<MeStudyAnalysis> getMyStudyAnalysisReport() {
		UserServiceImpl.signedInUser();
		List<MeStudyAnalysis> result = new ArrayList<MeStudyAnalysis>();
		for (JsonElement e : OpenServer.data().getAsJsonArray("studyAnalysis")) {
			JsonObject mine = e.getAsJsonObject();
			if (!mine.get("userId").getAsString().equals(OpenServer.userId())) {
				continue;
			}
			double sum = 0;
			int n = 0;
			for (JsonElement o : OpenServer.data().getAsJsonArray("studyAnalysis")) {
				if (o.getAsJsonObject().get("itemName").equals(mine.get("itemName"))) {
					sum += o.getAsJsonObject().get("value").getAsDouble();
					n++;
				}
			}
			MeStudyAnalysis a = new MeStudyAnalysis();
			a.setItemName(mine.get("itemName").getAsString());
			a.setUserValue(mine.get("value").getAsDouble());
			a.setAverageValue(sum / n);
			result.add(a);
		}
		return result;
	}
}
