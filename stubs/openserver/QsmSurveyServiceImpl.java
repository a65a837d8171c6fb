// Server stand-in: serves QsmSurveyService from data.json.
package openserver;

import com.galmetra.android.defaults.qsm.model.domain.QsmSurvey;
import com.galmetra.android.defaults.qsm.model.service.QsmSurveyService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class QsmSurveyServiceImpl implements QsmSurveyService {

	/** "surveys" whose userIds hold the signed-in user, with that user's id. */
	@Override
	public List<QsmSurvey> listMySurveys() {
		String user = UserServiceImpl.signedInUser().get("userId").getAsString();
		List<QsmSurvey> result = new ArrayList<QsmSurvey>();
		for (JsonElement e : OpenServer.data().getAsJsonArray("surveys")) {
			JsonObject survey = e.getAsJsonObject();
			if (OpenServer.isFor(survey, user)) {
				QsmSurvey s = OpenServer.read(survey, QsmSurvey.class);
				s.setUserId(user);
				result.add(s);
			}
		}
		return result;
	}
}
