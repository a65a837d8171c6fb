/*
 * Base for Robolectric tests with a paused main looper. Before each test it starts a local open
 * server on a free port, clears the SDK attributes and the cached user, cloud setting and task
 * list, and points the SDK at that server; after each test it stops the server. Helpers sign in
 * through the real user service, drain the main looper, poll a condition, check the pay web title
 * bar height and read the events the server recorded.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galmetra.android.defaults.uc.model.domain.UserInfo;
import com.galmetra.android.defaults.uc.model.service.UserService;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.paas.sdk.core.ServiceManager;
import com.galmetra.paas.sdk.util.SdkContext;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

import openserver.OpenServer;

/** Starts the server stand-in for each test and points the app at it; waits for background work. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
	/**
	 * Static and replaced at the start of every test.
	 */
	protected static OpenServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port.
		server = OpenServer.start(0);
		// Clearing shared static state first stops one test's sign-in or settings from leaking
		// into the next.
		SdkContext.attributes.clear();
		ApplicationContext.user = null;
		ApplicationContext.cloudSetting = null;
		ApplicationContext.todayTaskList = null;
		ApplicationContext.updateSdkServer(server.address());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected UserInfo signIn(String loginName, String password) {
		UserInfo user = ServiceManager.getService(UserService.class).login(loginName, password);
		// The signed-in user is stored app-wide, just as a real login would.
		ApplicationContext.setUser(user);
		return user;
	}

	protected void idle() {
		// In paused looper mode, posted main-thread work runs only when the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms for up to 10 s and drains the main looper before each check, so UI
		// callbacks can run.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			idle();
			if (condition.call()) {
				return;
			}
		}
		fail("condition not met in 10 s");
	}

	/** Once laid out, a pay web screen's title bar, on top of its page, is 48dp high. */
	protected void assertTitleBarHeight(Activity a) {
		idle();
		View bar = ((ViewGroup) a.findViewById(R.id.base_wx_pay_webview_layout)).getChildAt(0);
		// 48dp converted with the display density; at density 1.5 that is 72 px.
		assertEquals(Math.round(48 * a.getResources().getDisplayMetrics().density), bar.getHeight());
	}

	protected JsonArray events() {
		return OpenServer.data().getAsJsonArray("events");
	}
}
