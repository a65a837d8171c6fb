/*
 * Bottom popup offering camera, album or cancel. One shared click handler dismisses the popup and
 * then tells the caller which row was tapped.
 */
package com.galmetra.android.defaults.util.comp;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galmetra.android.defaults.R;

/** 底部弹出的照片来源选择：拍照、相册、取消 */
public class PhotoSourceWindow extends PopupWindow {

	public interface OnClickPhotoWindow {
		void clickOpenCamera();

		void clickOpenSystemAlbum();

		void clickCancel();
	}

	public PhotoSourceWindow(Activity activity) {
		// The popup is full width and content height, and is focusable so it receives key input
		// such as back.
		super(LayoutInflater.from(activity).inflate(R.layout.photo_source_window, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Gives the popup a transparent background, so that together with outside-touchable a tap
		// outside closes it.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}

	/** 在 parent 底部弹出，点击各项时关闭并回调 */
	public void fixedParamWindow(View parent, final OnClickPhotoWindow listener) {
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first in every branch, before any callback runs.
				dismiss();
				if (v.getId() == R.id.photo_source_camera) {
					listener.clickOpenCamera();
				} else if (v.getId() == R.id.photo_source_album) {
					listener.clickOpenSystemAlbum();
				} else {
					listener.clickCancel();
				}
			}
		};
		// Listeners are set again on each call, replacing any set by an earlier call.
		View content = getContentView();
		content.findViewById(R.id.photo_source_camera).setOnClickListener(click);
		content.findViewById(R.id.photo_source_album).setOnClickListener(click);
		content.findViewById(R.id.photo_source_cancel).setOnClickListener(click);
		// With offsets of 0, 0 the popup sits at the bottom edge of the parent's window.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
