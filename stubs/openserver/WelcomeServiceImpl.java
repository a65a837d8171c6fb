// Server stand-in: serves WelcomeService from data.json.
package openserver;

import com.galmetra.android.defaults.uc.model.service.WelcomeService;
import com.google.gson.JsonElement;

public class WelcomeServiceImpl implements WelcomeService {

	/** The "welcomePages" image of the signed-in user's company (null when it has none). */
	@Override
	public String getWelcomeImageUrl() {
		String corp = UserServiceImpl.signedInUser().get("corpCode").getAsString();
		for (JsonElement e : OpenServer.data().getAsJsonArray("welcomePages")) {
			if (e.getAsJsonObject().get("corpCode").getAsString().equals(corp)) {
				return UserServiceImpl.url(e.getAsJsonObject().get("imageUrl"));
			}
		}
		return null;
	}
}
