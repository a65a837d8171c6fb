/*
 * Exercises the shake search screen with a simulated accelerometer. open() builds the activity
 * with the AUTO_SEARCH extra, adds an accelerometer after create and then brings it to visible;
 * shake() moves the clock forward and sends a strong reading whose sign flips on each call. The
 * tests check the shake sound, the tip text, the lookup that opens AnyWhereActionDetailActivity or
 * shows the empty text, and the entrance_shake event with its source. The static sign field is
 * shared by every call in both tests; only its alternation matters.
 */
package com.galmetra.android.defaults.anywhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.anywhere.model.enums.AnywhereConstants;
import com.galmetra.android.defaults.anywhere.view.AnyWhereActionDetailActivity;
import com.galmetra.android.defaults.anywhere.view.AnyWhereShakeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import openserver.OpenServer;

public class AnyWhereShakeActivityTest extends AppTestBase {

	/** Auto search finds zhangsan's LINK activity and opens it; lisi's shake finds none. */
	@Test
	public void shakeLooksUpActivityAfterThreeSeconds() throws Exception {
		// The start time is taken before open() because with auto search the lookup begins on
		// open, without any shake.
		signIn("zhangsan", "123456");
		long start = System.currentTimeMillis();
		ActivityController<AnyWhereShakeActivity> c = open(true);
		AnyWhereShakeActivity a = c.get();
		assertTrue(sounds(a).wasResourcePlayed(R.raw.shake));
		assertEquals(a.getString(R.string.anywhere_shake_search_text), tip(a));
		// peek leaves the intent in place so that getNextStartedActivity below can still read it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertTrue(System.currentTimeMillis() - start >= 3000); // the lookup waits three seconds
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(AnyWhereActionDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(sounds(a).wasResourcePlayed(R.raw.getcontent));
		AnyWhereActionDetailActivity d = Robolectric.buildActivity(AnyWhereActionDetailActivity.class, detail).setup().get();
		String url = shadowOf((WebView) d.findViewById(R.id.base_wx_pay_webview)).getLastLoadedUrl();
		// The detail screen loads the matched activity's page on OpenServer, with from=shake in
		// its query.
		assertTrue(url, url.startsWith(OpenServer.url("/anywhere/ba1.html?")) && url.contains("from=shake"));
		assertTitleBarHeight(d);
		waitFor(() -> events().size() == 1);
		// HOME_SHAKE is the source recorded for an auto search opened from outside; the on-screen
		// shake below records SHAKE_SHAKE.
		assertEvent("HOME_SHAKE");

		// The first screen is paused and its event removed before the second account signs in, so
		// assertEvent, which reads index 0, sees only the new event.
		c.pause();
		events().remove(0);
		signIn("lisi", "654321");
		AnyWhereShakeActivity b = open(false).get();
		shake(b);
		assertEquals(a.getString(R.string.anywhere_shake_search_text), tip(b));
		// For the second account the lookup finds nothing, and the tip switches from the searching
		// text to the empty text.
		waitFor(() -> a.getString(R.string.anywhere_shake_search_empty_text).equals(tip(b)));
		waitFor(() -> events().size() == 1);
		assertEvent("SHAKE_SHAKE");
	}

	/** A shake during a lookup replays sound and animation only; leaving drops a pending lookup and its searching text, and coming back searches again. */
	@Test
	public void secondShakeOnlyReplaysAndLeavingCancels() throws Exception {
		signIn("zhangsan", "123456");
		ActivityController<AnyWhereShakeActivity> c = open(false);
		AnyWhereShakeActivity a = c.get();
		AnimationDrawable anim = (AnimationDrawable) ((ImageView) a.findViewById(R.id.anywhere_shake_anim_img)).getDrawable();
		// This first shake schedules the lookup; the second shake below comes while that lookup is
		// still waiting.
		shake(a);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the lookup is still pending (real-time Timer)
		shake(a); // would throw if it scheduled the same lookup again
		// The repeated shake keeps the animation running and plays the shake sound a second time,
		// yet only one event and one detail screen follow.
		assertTrue(anim.isRunning());
		assertEquals(2, sounds(a).getResourcePlaybacks(R.raw.shake).size());
		waitFor(() -> events().size() == 1);
		assertEquals(AnyWhereActionDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Shaking and then pausing at once hides the tip; waiting 3500 ms of real time, past the
		// three-second delay, brings no new event and no started screen, so the pending lookup was
		// dropped.
		shake(a);
		c.pause();
		assertEquals(View.GONE, a.findViewById(R.id.anywhere_shake_tip_text).getVisibility());
		Thread.sleep(3500);
		idle();
		assertEquals(1, events().size());
		assertNull(shadowOf(a).getNextStartedActivity());

		c.resume(); // back on the screen, a shake looks up again
		shake(a);
		// A second event shows that a fresh lookup ran after the resume.
		waitFor(() -> events().size() == 2);
	}

	/**
	 * The accelerometer is added between create and the later lifecycle steps, so it already
	 * exists whichever of those steps asks the SensorManager for it.
	 */
	private ActivityController<AnyWhereShakeActivity> open(boolean auto) {
		Intent intent = new Intent().putExtra(AnywhereConstants.AUTO_SEARCH, auto);
		ActivityController<AnyWhereShakeActivity> c = Robolectric.buildActivity(AnyWhereShakeActivity.class, intent).create();
		shadowOf(sensors(c.get())).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return c.start().resume().visible();
	}

	private static SensorManager sensors(Context context) {
		return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	private static int sign = 1;

	/** Sends a reading far from the last one (alternating sides), a second after the last shake. */
	private static void shake(AnyWhereShakeActivity a) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		// Flipping first and then sending gives alternating readings, e.g. (-20, -15, 9.8) and
		// then (20, 15, 9.8): x moves by 40 and y by 30 between consecutive shakes.
		sign = -sign;
		shadowOf(sensors(a)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors(a).getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {20 * sign, 15 * sign, 9.8f}).build());
	}

	private static ShadowSoundPool sounds(AnyWhereShakeActivity a) {
		// Reads the activity's private soundPool field by reflection; if the field is renamed,
		// this fails at run time rather than at compile time.
		return shadowOf((android.media.SoundPool) ReflectionHelpers.getField(a, "soundPool"));
	}

	private static String tip(AnyWhereShakeActivity a) {
		return ((TextView) a.findViewById(R.id.anywhere_shake_tip_text)).getText().toString();
	}

	/**
	 * Only the first event is checked, so callers wait for or remove earlier events first.
	 */
	private void assertEvent(String source) {
		JsonObject e = events().get(0).getAsJsonObject();
		assertEquals("entrance_shake", e.get("eventId").getAsString());
		assertEquals(source, e.get("param1").getAsString());
	}
}
