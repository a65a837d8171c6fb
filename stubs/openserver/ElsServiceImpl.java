// Server stand-in: serves ElsService from data.json.
package openserver;

import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseInfo;
import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseScoInfo;
import com.galmetra.android.defaults.els.model.enums.ElsStep;
import com.galmetra.android.defaults.els.model.service.ElsService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ElsServiceImpl implements ElsService {
	static final long DAY = 24L * 3600 * 1000;

	/** The signed-in user's courses (those with a study record in "elsStudyRecords"), last studied first. */
	@Override
	public List<ElsMobileCourseInfo> getLastStudyCourses(int n) {
		List<ElsMobileCourseInfo> result = new ArrayList<ElsMobileCourseInfo>();
		for (JsonElement e : OpenServer.data().getAsJsonArray("elsStudyRecords")) {
			JsonObject r = e.getAsJsonObject();
			if (r.get("userId").getAsString().equals(OpenServer.userId())) {
				result.add(info(course(r.get("courseId").getAsString())));
			}
		}
		result.sort((a, b) -> Long.compare(b.getLastModifyTime(), a.getLastModifyTime()));
		return result.size() > n ? new ArrayList<ElsMobileCourseInfo>(result.subList(0, n)) : result;
	}

	@Override
	public List<ElsMobileCourseInfo> listMyCourses() {
		return getLastStudyCourses(Integer.MAX_VALUE);
	}

	@Override
	public ElsMobileCourseInfo getCourseInfo(String courseId) {
		return info(course(courseId));
	}

	/** The course's "scos" in order. */
	@Override
	public List<ElsMobileCourseScoInfo> listCourseScos(String courseId) {
		List<ElsMobileCourseScoInfo> result = new ArrayList<ElsMobileCourseScoInfo>();
		for (JsonElement e : course(courseId).getAsJsonArray("scos")) {
			JsonObject sco = e.getAsJsonObject().deepCopy();
			sco.addProperty("courseId", courseId);
			sco.addProperty("showOrder", result.size());
			result.add(OpenServer.read(sco, ElsMobileCourseScoInfo.class));
		}
		return result;
	}

	/** Stores the signed-in user's step, rate and last study time of the course. */
	@Override
	public void saveStudyRecord(ElsMobileCourseInfo course) {
		UserServiceImpl.signedInUser();
		course(course.getId());
		JsonObject r = record(course.getId());
		if (r == null) {
			r = new JsonObject();
			r.addProperty("userId", OpenServer.userId());
			r.addProperty("courseId", course.getId());
			OpenServer.data().getAsJsonArray("elsStudyRecords").add(r);
		}
		r.addProperty("currentStep", course.getCurrentStep());
		r.addProperty("currentStepRate", course.getCurrentStepRate());
		r.addProperty("lastStudyTime", course.getLastModifyTime());
	}

	static JsonObject course(String courseId) {
		for (JsonElement e : OpenServer.data().getAsJsonArray("elsCourses")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(courseId)) {
				return e.getAsJsonObject();
			}
		}
		throw new ServerError("els.course.notFound", "no course " + courseId);
	}

	private static JsonObject record(String courseId) {
		for (JsonElement e : OpenServer.data().getAsJsonArray("elsStudyRecords")) {
			JsonObject r = e.getAsJsonObject();
			if (r.get("courseId").getAsString().equals(courseId) && r.get("userId").getAsString().equals(OpenServer.userId())) {
				return r;
			}
		}
		return null;
	}

	/** The course with the signed-in user's study record (none: pretest at 0%). */
	private static ElsMobileCourseInfo info(JsonObject course) {
		ElsMobileCourseInfo info = OpenServer.read(course, ElsMobileCourseInfo.class);
		JsonObject r = record(info.getId());
		info.setUserId(OpenServer.userId());
		info.setCoverPath(course.has("coverPath") ? OpenServer.url(course.get("coverPath").getAsString()) : null);
		info.setCurrentStep(r == null ? ElsStep.COURSE_PRETEST.name() : r.get("currentStep").getAsString());
		info.setCurrentStepRate(r == null ? "0" : r.get("currentStepRate").getAsString());
		if (r != null) {
			info.setLastModifyTime(r.has("lastStudyTime") ? r.get("lastStudyTime").getAsLong()
					: System.currentTimeMillis() + r.get("dayOffset").getAsLong() * DAY);
		}
		return info;
	}
}
