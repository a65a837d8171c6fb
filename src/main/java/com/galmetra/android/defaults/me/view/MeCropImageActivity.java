/*
 * Crop screen driven by intent extras. init decodes the file named by MODIFY_PORTRAIT into the
 * bitmap field and shows it, and each of the two buttons sets a result and closes the screen.
 * use() cuts the largest centred square from that bitmap and writes it as a PNG under the image
 * cache path. If anything fails it logs, shows a toast and leaves the screen open.
 */
package com.galmetra.android.defaults.me.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.mc.activity.ActivityUtils;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.defaults.util.AppFilePath;
import com.galmetra.android.mc.log.LoggerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 头像裁剪：显示 MODIFY_PORTRAIT 的图片；"使用"把居中的正方形存入图片缓存并以 MODIFY_PORTRAIT 返回路径，
 * "重新选择"返回收到的 RETURN_TYPE，调用方据此重新打开相机或相册。
 */
public class MeCropImageActivity extends BaseActivity {
	private Bitmap bitmap;

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.me_crop_image);
		bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("MODIFY_PORTRAIT"));
		((ImageView) findViewById(R.id.me_crop_image_view)).setImageBitmap(bitmap);
		findViewById(R.id.me_crop_use_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				use();
			}
		});
		findViewById(R.id.me_crop_again_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("RETURN_TYPE", getIntent().getStringExtra("RETURN_TYPE")));
				finish();
			}
		});
	}

	private void use() {
		// The millisecond timestamp gives each saved portrait its own file name.
		String path = AppFilePath.getImageCachePath() + "portrait_" + System.currentTimeMillis() + ".png";
		try {
			int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
			// Example: 800x600 gives size 600 with offsets 100 and 0, so the middle 600x600 square
			// is kept.
			Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
			// Creates any missing parent folders; if writing still fails, the catch below handles
			// it.
			new File(path).getParentFile().mkdirs();
			// try-with-resources closes the stream even when compress throws.
			try (OutputStream out = new FileOutputStream(path)) {
				square.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} catch (Exception e) {
			LoggerUtils.error("裁剪头像失败", e);
			ActivityUtils.showShortMessage(R.string.upload_portrait_crop_fail);
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("MODIFY_PORTRAIT", path));
		finish();
	}
}
