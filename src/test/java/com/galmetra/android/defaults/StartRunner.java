package com.galmetra.android.defaults;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.galmetra.android.defaults.home.view.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Start runner (README's start command, `mvn -B test -Dtest=StartRunner`; not a test of the default run):
 * the host's part of starting the app. Server stand-in on a free port (AppTestBase), MainActivity, sign-in as
 * zhangsan through the form, then IndexActivity and its home tab; a PNG of each screen goes to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner extends AppTestBase {

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.main_login_name)).setText("zhangsan");
		((EditText) main.findViewById(R.id.main_login_password)).setText("123456");
		save(main, "1_main");
		main.findViewById(R.id.main_login_btn).performClick();
		waitFor(main::isFinishing);

		IndexActivity index = Robolectric.buildActivity(IndexActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		save(index, "2_index");
		Intent homeIntent = shadowOf(shadowOf(index.getTabHost()).getSpecByTag("tab_tag_home")).getContentAsIntent();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) { // the home screen's loads and images
			idle();
			Thread.sleep(50);
		}
		save(home, "3_home");
	}

	private void save(Activity activity, String name) throws Exception {
		idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[start] " + activity.getClass().getSimpleName() + " -> " + file);
	}
}
