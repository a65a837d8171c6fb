/*
 * Announcement dialog built on the base dialog shell with its own content layout; setMessage fills
 * the message view inside that layout.
 */
package com.galmetra.android.defaults.util.comp;

import android.app.Activity;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/** 系统公告对话框：标题、消息和按钮 */
public class SystemAnnouncementDialog extends BaseDialog {

	public SystemAnnouncementDialog(Activity activity) {
		super(activity, R.layout.system_announcement_dialog);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.system_announcement_message)).setText(message);
	}
}
