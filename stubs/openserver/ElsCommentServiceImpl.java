// Server stand-in: serves ElsCommentService from data.json.
package openserver;

import com.galmetra.android.defaults.els.model.domain.comment.ElsCourseCommentReply;
import com.galmetra.android.defaults.els.model.service.ElsCommentService;
import com.galmetra.android.defaults.mc.base.Page;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ElsCommentServiceImpl implements ElsCommentService {

	/** The object's "elsComments", newest first, one page of them, each with its nested replies. */
	@Override
	public Page<ElsCourseCommentReply> loadDiscuss(Page<ElsCourseCommentReply> page, String objectId) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : OpenServer.data().getAsJsonArray("elsComments")) {
			if (e.getAsJsonObject().get("objectId").getAsString().equals(objectId)) {
				found.add(e.getAsJsonObject());
			}
		}
		found.sort((a, b) -> b.get("dayOffset").getAsInt() - a.get("dayOffset").getAsInt());
		JsonArray rows = new JsonArray();
		int from = (page.getPageNo() - 1) * page.getPageSize();
		for (int i = Math.max(from, 0); i < found.size() && i < from + page.getPageSize(); i++) {
			rows.add(discuss(found.get(i), objectId));
		}
		page.setRows(OpenServer.read(rows, new TypeToken<List<ElsCourseCommentReply>>() {}.getType()));
		page.setTotal(found.size());
		return page;
	}

	/** A comment as the app reads it: creator from "users", time from its dayOffset, replies nested. */
	private static JsonObject discuss(JsonObject c, String objectId) {
		JsonObject o = new JsonObject();
		o.addProperty("discussId", c.get("discussId").getAsString());
		o.addProperty("objectId", objectId);
		o.addProperty("content", c.get("content").getAsString());
		o.addProperty("createTime", System.currentTimeMillis() + c.get("dayOffset").getAsLong() * ElsServiceImpl.DAY);
		for (JsonElement u : OpenServer.data().getAsJsonArray("users")) {
			if (u.getAsJsonObject().get("userId").equals(c.get("creatorId"))) {
				JsonObject creator = new JsonObject();
				creator.add("userId", c.get("creatorId"));
				creator.add("userName", u.getAsJsonObject().get("userName"));
				creator.addProperty("faceUrl", UserServiceImpl.url(u.getAsJsonObject().get("faceUrl")));
				o.add("creator", creator);
			}
		}
		JsonArray replies = new JsonArray();
		if (c.has("replies")) {
			for (JsonElement r : c.getAsJsonArray("replies")) {
				replies.add(discuss(r.getAsJsonObject(), objectId));
			}
		}
		o.add("discussList", replies);
		o.addProperty("replyCount", replies.size());
		return o;
	}
}
