/*
 * Dialog shell with its own title view, a caller-supplied content layout inflated into a fixed
 * slot, and positive and cancel buttons. The cancel button always just dismisses.
 */
package com.galmetra.android.defaults.util.comp;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/** 带标题、内容布局、确定和取消按钮的对话框；取消按钮关闭对话框 */
public class BaseDialog extends Dialog {

	public BaseDialog(Activity activity, int layoutRes) {
		super(activity);
		// Must come before setContentView; the platform throws if a window feature is requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_dialog);
		// Passing the slot as the root attaches the inflated layout to it directly.
		LayoutInflater.from(activity).inflate(layoutRes, (ViewGroup) findViewById(R.id.base_dialog_content));
		findViewById(R.id.base_dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Writes into the layout's own title view, because the window title was turned off.
	 */
	@Override
	public void setTitle(CharSequence title) {
		((TextView) findViewById(R.id.base_dialog_title)).setText(title);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		TextView btn = (TextView) findViewById(R.id.base_dialog_positive_btn);
		btn.setText(text);
		// This listener does not dismiss the dialog; the caller must do so if needed.
		btn.setOnClickListener(listener);
	}

	/** true 时只留确定按钮 */
	public void setOneBtn(boolean oneBtn) {
		// GONE rather than INVISIBLE, so the hidden cancel button takes no space.
		findViewById(R.id.base_dialog_cancel_btn).setVisibility(oneBtn ? View.GONE : View.VISIBLE);
	}
}
