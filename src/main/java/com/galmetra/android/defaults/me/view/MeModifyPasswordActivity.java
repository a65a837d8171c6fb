/*
 * Password change form. submit reads the three fields and stops with a toast if the new and
 * confirm entries differ; otherwise it runs the change in a ProgressAsyncTask. The server's reply
 * string is always shown as a toast. Only when the reply equals the success string is the new
 * password saved into the stored user and the screen closed.
 */
package com.galmetra.android.defaults.me.view;

import android.view.View;
import android.widget.EditText;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.mc.activity.ActivityUtils;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.defaults.mc.async.ProgressAsyncTask;
import com.galmetra.android.defaults.uc.ctrl.PasswordCtrl;
import com.galmetra.android.defaults.uc.model.domain.UserInfo;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.mc.util.ResourcesUtils;

/** 修改密码：原密码、新密码两次 */
public class MeModifyPasswordActivity extends BaseActivity {

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.me_modify_password);
		initFinishBtn(R.id.return_btn);
		findViewById(R.id.mp_submit_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/**
	 * Returns the field's current text; the id must belong to an EditText in this layout.
	 */
	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString();
	}

	private void submit() {
		final String oldPsw = text(R.id.mp_old_password);
		final String psw = text(R.id.mp_new_password);
		// The comparison is exact, so two empty fields pass this check.
		if (!psw.equals(text(R.id.mp_confirm_password))) {
			ActivityUtils.showShortMessage(R.string.mp_password_not_same);
			return;
		}
		new ProgressAsyncTask<Void, Void, String>(this) {
			@Override
			protected String doInBackground(Void... params) {
				// The argument order is login name, new password, then old password.
				return new PasswordCtrl().modifyUserPassword(ApplicationContext.getLoginName(), psw, oldPsw);
			}

			@Override
			protected void onPostExecute(String msg) {
				// super dismisses the progress dialog before the message is shown.
				super.onPostExecute(msg);
				ActivityUtils.showShortMessage(msg);
				// Success is detected by matching the returned text against the success resource;
				// any other text is treated as failure.
				if (ResourcesUtils.getString(R.string.mp_success).equals(msg)) {
					// 记住新密码，下次启动用它重新登录
					UserInfo user = ApplicationContext.getUser();
					user.setPassword(psw);
					ApplicationContext.setUser(user);
					finish();
				}
			}
		}.execute();
	}
}
