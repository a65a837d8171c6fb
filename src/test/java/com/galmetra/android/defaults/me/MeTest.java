package com.galmetra.android.defaults.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.MainActivity;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.common.view.TbcWebView;
import com.galmetra.android.defaults.home.model.domain.CloudSetting;
import com.galmetra.android.defaults.me.view.*;
import com.galmetra.android.defaults.shp.model.service.ShpService;
import com.galmetra.android.defaults.uc.ctrl.PasswordCtrl;
import com.galmetra.android.defaults.uc.view.HelpActivity;
import com.galmetra.android.defaults.util.AppFilePath;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.defaults.util.comp.SystemAnnouncementDialog;
import com.galmetra.android.mdl.core.MDL;
import com.galmetra.paas.sdk.core.ServiceManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import openserver.OpenServer;

public class MeTest extends AppTestBase {

	/**
	 * Casts without checking, so the id must belong to a TextView in the activity's layout.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Compares against the latest toast only, so a toast shown earlier in the test does not
	 * satisfy it.
	 */
	private static boolean toastIs(int id) {
		return str(id).equals(ShadowToast.getTextOfLatestToast());
	}

	/**
	 * setup() runs the activity through its creation and resume steps, so views and started loads
	 * exist when this returns.
	 */
	private static <T extends Activity> T open(Class<T> cls, Intent in) {
		return Robolectric.buildActivity(cls, in).setup().get();
	}

	/**
	 * A null count is reported as 0, so tests can compare row counts directly even when no rows
	 * match.
	 */
	private static int count(String sql, String arg) {
		Integer n = MDL.getMDL().getCount(sql, new String[]{arg});
		return n == null ? 0 : n;
	}

	/**
	 * Reads the first user of OpenServer's data, which server calls change, so assertions on it
	 * see what the app sent.
	 */
	private static JsonObject u1() {
		return OpenServer.data().getAsJsonArray("users").get(0).getAsJsonObject();
	}

	/**
	 * Passes the user with statistics as the "user" extra, as the information screen would receive
	 * it from the card.
	 */
	private MeInformationActivity openInformation() {
		signIn("zhangsan", "123456");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), MeInformationActivity.class)
				.putExtra("user", ServiceManager.getService(ShpService.class).getUserWithStatistics("u1"));
		return open(MeInformationActivity.class, in);
	}

	/** Card from the server under a loading dialog, kept card when it fails, sign/level by cloud setting, function entries. */
	@Test
	public void meTabCard() throws Exception {
		signIn("zhangsan", "123456");
		ApplicationContext.cloudSetting = new CloudSetting();
		ApplicationContext.cloudSetting.setSign(true);
		CountDownLatch otherScreen = new CountDownLatch(1); // another Me screen's load still holds a thread of the shared pool
		// The task blocks on the latch until countDown runs after the card has loaded, so the
		// screen's loads must finish while one thread of this static pool stays occupied.
		ReflectionHelpers.<ExecutorService>getStaticField(MeMainActivity.class, "LIMITED_TASK_EXECUTOR").execute(() -> {
			try {
				otherScreen.await();
			} catch (InterruptedException e) {
			}
		});
		MeMainActivity a = open(MeMainActivity.class, null);
		// The loading dialog is already showing right after setup, before any server answer
		// arrives.
		assertTrue(ShadowDialog.getShownDialogs().contains(ReflectionHelpers.<Dialog>getField(a, "progressBar")));
		// The expected texts end with a space because that is how the screen renders these
		// numbers.
		waitFor(() -> "12.50 ".equals(text(a, R.id.me_integral)));
		waitFor(() -> !ReflectionHelpers.<Dialog>getField(a, "progressBar").isShowing()); // both of its loads are done
		otherScreen.countDown();
		assertEquals("张三", text(a, R.id.me_my_card_name));
		assertEquals("部门：培训部", text(a, R.id.me_organize_name));
		assertEquals("86.00 ", text(a, R.id.me_score));
		assertEquals("3.50 ", text(a, R.id.me_hours));
		// Sign shows because cloudSetting had sign enabled; level stays hidden because the fresh
		// CloudSetting never enabled it.
		assertEquals(View.VISIBLE, a.findViewById(R.id.me_function_sign_layout).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.me_function_level_layout).getVisibility());

		a.findViewById(R.id.me_function_card_layout).performClick();
		MeFunctionWebViewActivity web = open(MeFunctionWebViewActivity.class, shadowOf(a).getNextStartedActivity());
		assertEquals("我的卡券", text(web, R.id.me_webview_title_tv));
		assertTitleBarHeight(web);
		TbcWebView page = web.findViewById(R.id.base_wx_pay_webview);
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url, url.contains("/imall/html/user/mobile/mobileCards.do?corp_code=galmetra"));
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/x")); // not beside the bridge
		waitFor(() -> events().toString().contains("my_cards"));

		// Nothing answers on port 1, so the new screen's load fails and the assertions show it
		// still displays the card obtained earlier.
		ApplicationContext.updateSdkServer("127.0.0.1:1");
		MeMainActivity offline = open(MeMainActivity.class, null);
		waitFor(() -> "12.50 ".equals(text(offline, R.id.me_integral)));
		assertEquals("张三", text(offline, R.id.me_my_card_name));
	}

	/** Edit a field through the server, refuse a bad e-mail, unchanged value just closes. */
	@Test
	public void profileEdit() throws Exception {
		MeInformationActivity info = openInformation();
		info.findViewById(R.id.me_my_card_email_rl).performClick();
		IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
		MeModifyInformationActivity m = open(MeModifyInformationActivity.class, edit.intent);
		EditText field = m.findViewById(R.id.shp_modify_my_card_edittext_mobile_email);
		// A malformed address is refused with a toast and nothing is sent; the screen stays open
		// for another try.
		field.setText("not-an-email");
		m.findViewById(R.id.shp_modify_my_card_post_btn).performClick();
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		field.setText("zs@galmetra.example");
		m.findViewById(R.id.shp_modify_my_card_post_btn).performClick();
		// The screen finishes only after the server accepted the value, which u1 then confirms.
		waitFor(m::isFinishing);
		assertEquals("zs@galmetra.example", u1().get("email").getAsString());
		// Feeds the editor's result intent back so the information screen updates its email row.
		shadowOf(info).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(m).getResultIntent());
		assertEquals("zs@galmetra.example", text(info, R.id.me_my_card_email));

		info.findViewById(R.id.me_my_card_qq_rl).performClick();
		MeModifyInformationActivity qq = open(MeModifyInformationActivity.class, shadowOf(info).getNextStartedActivity());
		// Posting the QQ field without editing it closes the editor with RESULT_CANCELED and sends
		// nothing.
		qq.findViewById(R.id.shp_modify_my_card_post_btn).performClick();
		assertTrue(qq.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(qq).getResultCode());
	}

	/** Camera, crop to a square, upload, updateUserFace; face, message and contact portrait; an album without a path. */
	@Test
	public void photo() throws Exception {
		MeInformationActivity info = openInformation();
		// Adds a contact row for u1 so the portrait upload has a face_url to update, which is
		// checked after the upload.
		MDL.getMDL().execSql("INSERT INTO eim_contact (user_id, user_name) VALUES (?, ?)", new String[]{"u1", "张三"});
		info.findViewById(R.id.me_information_image).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.photo_source_camera).performClick();
		IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a 40x30 PNG where the camera intent asks for output, so the crop step receives a
		// non-square image.
		try (FileOutputStream o = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		MeCropImageActivity c = open(MeCropImageActivity.class, crop.intent);
		c.findViewById(R.id.me_crop_use_btn).performClick();
		Intent cropped = shadowOf(c).getResultIntent();
		Bitmap square = BitmapFactory.decodeFile(cropped.getStringExtra("MODIFY_PORTRAIT"));
		// A 40x30 input comes back with equal sides, proving the crop produced a square.
		assertEquals(square.getWidth(), square.getHeight());

		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
		waitFor(() -> toastIs(R.string.upload_portrait_succeed));
		String face = ApplicationContext.getUser().getFaceUrl();
		// The stored face URL ends with the server's faceUrl, since the app may prefix it with a
		// host.
		assertTrue(face, face.endsWith(u1().get("faceUrl").getAsString()));
		assertEquals(1, count("SELECT COUNT(*) FROM eim_contact WHERE face_url = ?", face));

		info.findViewById(R.id.me_information_image).performClick(); // an album that gives no path: no crop
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.photo_source_album).performClick();
		IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
		// A content URI that resolves to no file leaves no path, so no crop activity is started.
		shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/1")));
		assertNull(shadowOf(info).getNextStartedActivityForResult());
	}

	/** Sync, clear cache, version check, network reminder, version text. */
	@Test
	public void settings() throws Exception {
		signIn("zhangsan", "123456");
		MeSettingAcitvity s = open(MeSettingAcitvity.class, null);
		// The settings screen displays the installed version, 5.4.0.
		assertTrue(text(s, R.id.home_setting_show_version_textview).contains("5.4.0"));

		// Sync fills course, exam and survey tables for u1; the test waits for courses, then
		// counts 2 exams and 1 survey.
		s.findViewById(R.id.home_setting_data_layout).performClick();
		waitFor(() -> count("SELECT COUNT(*) FROM els_mobile_course_info WHERE user_id = ?", "u1") > 0);
		assertEquals(2, count("SELECT COUNT(*) FROM ems_exam WHERE user_id = ?", "u1"));
		assertEquals(1, count("SELECT COUNT(*) FROM qsm_survey WHERE user_id = ?", "u1"));

		File cached = new File(AppFilePath.getImageCachePath(), "a.png");
		assertTrue(cached.createNewFile());
		// A comment reply draft is inserted so the cache clearing can be seen to remove drafts as
		// well as cached image files.
		MDL.getMDL().execSql("INSERT INTO els_comment_reply_draft (discuss_id, user_id, content) VALUES ('d1', ?, 'x')", new String[]{"u1"});
		s.findViewById(R.id.home_setting_cache_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_positive_btn).performClick();
		assertFalse(cached.exists());
		assertEquals(0, count("SELECT COUNT(*) FROM els_comment_reply_draft WHERE user_id = ?", "u1"));

		s.findViewById(R.id.home_setting_version_layout).performClick();
		// The server reports 5.5.0, newer than the installed 5.4.0, so an announcement dialog
		// shows the new version and its notes.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SystemAnnouncementDialog);
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.system_announcement_message))
				.getText().toString().contains("最新版本为:5.5.0\n更新内容:\n修复已知问题"));
		// Once the server version equals the installed one, the check shows the latest-version
		// alert instead.
		OpenServer.data().getAsJsonObject("appVersion").addProperty("version", "5.4.0");
		s.findViewById(R.id.home_setting_version_layout).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& str(R.string.set_lasetest_version).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

		((CheckBox) s.findViewById(R.id.home_setting_switch_checkbox)).performClick();
		MeSettingAcitvity again = open(MeSettingAcitvity.class, null);
		assertFalse(((CheckBox) again.findViewById(R.id.home_setting_switch_checkbox)).isChecked());
	}

	/** Change password (differing, wrong old, server down, right), find password by e-mail. */
	@Test
	public void password() throws Exception {
		signIn("zhangsan", "123456");
		MeModifyPasswordActivity p = open(MeModifyPasswordActivity.class, null);
		// Each row is old, new and confirm password, and messages holds the expected toast for the
		// row at the same index.
		String[][] tries = {{"123456", "a1", "a2"}, {"bad", "abc", "abc"}, {"123456", "abc", "abc"}, {"123456", "abc", "abc"}};
		int[] messages = {R.string.mp_password_not_same, R.string.mp_original_password_error,
				R.string.LOGIN_ERROR_HTTP_REQUEST_FAILED, R.string.mp_success};
		String port = server.address();
		for (int i = 0; i < tries.length; i++) {
			// Only the third try targets the unreachable server, so the request-failed toast
			// appears there, and the fourth try repeats it successfully.
			ApplicationContext.updateSdkServer(i == 2 ? "127.0.0.1:1" : port);
			((EditText) p.findViewById(R.id.mp_old_password)).setText(tries[i][0]);
			((EditText) p.findViewById(R.id.mp_new_password)).setText(tries[i][1]);
			((EditText) p.findViewById(R.id.mp_confirm_password)).setText(tries[i][2]);
			p.findViewById(R.id.mp_submit_btn).performClick();
			// Copied into a local variable because the lambda can only capture effectively final
			// values, not the loop index.
			int msg = messages[i];
			waitFor(() -> toastIs(msg));
		}
		// Only the successful fourth try changed the stored password, and the screen closes after
		// it.
		assertEquals("abc", u1().get("password").getAsString());
		assertTrue(p.isFinishing());
		// Recovery by e-mail succeeds for the registered address and fails for an unknown one.
		assertTrue(new PasswordCtrl().findPasswordByEmail("zhangsan@galmetra.example", "galmetra"));
		assertFalse(new PasswordCtrl().findPasswordByEmail("nobody@galmetra.example", "galmetra"));
	}

	/** Help web page or local help; log out asks, clears the user, opens sign-in. */
	@Test
	public void helpAndLogout() throws Exception {
		signIn("zhangsan", "123456");
		ApplicationContext.cloudSetting = new CloudSetting();
		ApplicationContext.cloudSetting.setHelpUrl("http://127.0.0.1/help.html");
		MeMainActivity a = open(MeMainActivity.class, null);
		a.findViewById(R.id.me_function_help_layout).performClick();
		MeHelpWebActivity web = open(MeHelpWebActivity.class, shadowOf(a).getNextStartedActivity());
		assertEquals("http://127.0.0.1/help.html",
				shadowOf((TbcWebView) web.findViewById(R.id.me_help_webview)).getLastLoadedUrl());
		// With no active network the help entry opens the local HelpActivity instead of the help
		// web page.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		a.findViewById(R.id.me_function_help_layout).performClick();
		HelpActivity help = open(HelpActivity.class, shadowOf(a).getNextStartedActivity());
		assertEquals(str(R.string.help_content), text(help, R.id.help_content));

		a.findViewById(R.id.me_function_logout_layout).performClick();
		// Logout needs confirmation in an alert dialog before anything is cleared.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work so the logout has cleared the user and started
		// MainActivity before the assertions.
		idle();
		assertEquals(null, ApplicationContext.user);
		assertEquals(MainActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
