// Server stand-in: serves EmsExamService from data.json.
package openserver;

import com.galmetra.android.defaults.ems.model.domain.EmsExam;
import com.galmetra.android.defaults.ems.model.service.EmsExamService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class EmsExamServiceImpl implements EmsExamService {

	/** "exams" whose userIds hold the signed-in user, with that user's id. */
	@Override
	public List<EmsExam> listMyExams() {
		String user = UserServiceImpl.signedInUser().get("userId").getAsString();
		List<EmsExam> result = new ArrayList<EmsExam>();
		for (JsonElement e : OpenServer.data().getAsJsonArray("exams")) {
			JsonObject exam = e.getAsJsonObject();
			if (OpenServer.isFor(exam, user)) {
				EmsExam x = OpenServer.read(exam, EmsExam.class);
				x.setUserId(user);
				result.add(x);
			}
		}
		return result;
	}
}
