/*
 * Drives the sign-in screen under Robolectric through one long test: submit() types a name and
 * password and clicks the button, and the test goes from an empty password, to a wrong one, to the
 * right one, then starts the screen again with only the stored user left. The steps share static
 * state in ApplicationContext and SdkContext (user, cloud setting, today's tasks), so each step
 * depends on the one before it.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.galmetra.android.defaults.home.model.dao.AppDao;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.paas.sdk.util.SdkContext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

	/**
	 * Both fields are set before every click, so each call replaces what the previous call typed;
	 * an empty string is passed through unchanged, which is how the empty-input case is produced.
	 */
	private void submit(MainActivity main, String loginName, String password) {
		((EditText) main.findViewById(R.id.main_login_name)).setText(loginName);
		((EditText) main.findViewById(R.id.main_login_password)).setText(password);
		main.findViewById(R.id.main_login_btn).performClick();
	}

	/** First start: the form; empty and wrong input refused; the right password opens the tabs; the next start signs in by itself. */
	@Test
	public void signsInByFormThenByItself() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_login_form).getVisibility());
		// The empty check is asserted right after the click with no waiting, so its toast must be
		// shown by the click itself; the text comes from the app's own string resource.
		submit(main, "zhangsan", "");
		assertEquals(main.getString(R.string.main_login_empty), ShadowToast.getTextOfLatestToast());
		submit(main, "zhangsan", "wrong");
		// The wrong-password toast carries the server's text and can arrive later, so it is
		// polled; after it nothing has been started and ApplicationContext has no user.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(ApplicationContext.getUser());

		submit(main, "zhangsan", "123456");
		// The activity finishing marks success; by then IndexActivity is the next started screen
		// and the statics hold user u1, chat enabled, nine apps in AppDao and a non-empty list of
		// today's tasks.
		waitFor(main::isFinishing);
		assertEquals(IndexActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("u1", ApplicationContext.getUser().getUserId());
		assertTrue(ApplicationContext.cloudSetting.getEnableChat());
		assertEquals(9, new AppDao().getAlltMobileApps().size());
		assertTrue(ApplicationContext.todayTaskList.size() > 0);

		// next start: only the stored user is left
		ApplicationContext.user = null;
		SdkContext.attributes.clear();
		// The in-memory user and SDK attributes were just cleared, so this second start can only
		// use what was persisted: the form stays GONE and the screen finishes into IndexActivity
		// without a click.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.GONE, again.findViewById(R.id.main_login_form).getVisibility());
		waitFor(again::isFinishing);
		assertEquals(IndexActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		// The password read back is the one typed at the successful sign-in, which shows it was
		// kept across the restart.
		assertEquals("123456", ApplicationContext.getPassword());
	}
}
