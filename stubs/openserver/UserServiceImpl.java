// Server stand-in: serves UserService from data.json.
package openserver;

import com.galmetra.android.defaults.uc.model.domain.UserInfo;
import com.galmetra.android.defaults.uc.model.service.UserService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class UserServiceImpl implements UserService {

	static JsonObject findUser(String field, String value) {
		for (JsonElement e : OpenServer.data().getAsJsonArray("users")) {
			JsonElement v = e.getAsJsonObject().get(field);
			if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The "users" entry of the signed-in session. */
	static JsonObject signedInUser() {
		JsonObject user = OpenServer.userId() == null ? null : findUser("userId", OpenServer.userId());
		if (user == null) {
			throw new ServerError("user.not.signed.in", "not signed in");
		}
		return user;
	}

	/** A data path ("/img/a.png") as a URL on this server; other values unchanged. */
	static String url(JsonElement path) {
		return path == null || path.isJsonNull() ? null
				: path.getAsString().startsWith("/") ? OpenServer.url(path.getAsString()) : path.getAsString();
	}

	private static JsonObject checkPassword(String loginName, String password) {
		JsonObject user = findUser("loginName", loginName);
		if (user == null || !user.get("password").getAsString().equals(password)) {
			throw new ServerError("name.or.psw.incorrect", "用户名或密码错误");
		}
		return user;
	}

	@Override
	public UserInfo login(String loginName, String password) {
		JsonObject user = checkPassword(loginName, password).deepCopy();
		OpenServer.signIn(user.get("userId").getAsString());
		user.remove("password");
		user.addProperty("faceUrl", url(user.get("faceUrl")));
		return OpenServer.read(user, UserInfo.class);
	}

	@Override
	public void modifyUserPassword(String loginName, String psw, String oldPsw) {
		checkPassword(loginName, oldPsw).addProperty("password", psw);
	}

	@Override
	public boolean findPasswordByEmail(String email, String corpCode) {
		JsonObject user = findUser("email", email);
		return user != null && user.get("corpCode").getAsString().equals(corpCode);
	}

	@Override
	public void updateUserFace(String storedFileId) {
		signedInUser().addProperty("faceUrl", "/files/" + storedFileId);
	}
}
