/*
 * Shows a swipeable set of images from the "url" string-list extra, opening at the "position"
 * extra. The pager adapter creates one ImageView per page on demand, hands it to the image loader,
 * and removes it when the pager drops the page. When the "save_img" extra is true and there is at
 * least one url, a save button stores the current page's image as a JPEG in the public pictures
 * directory.
 */
package com.galmetra.android.defaults.common.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.mc.activity.ActivityUtils;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.mc.log.LoggerUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 图片查看: 显示 url 列表中 position 处的图片, 可左右翻看; save_img 时可保存到图片目录
 */
public class CommonShowImageActivity extends BaseActivity {
	private ArrayList<String> urls;
	private ViewPager pager;

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.common_show_image);
		initFinishBtn(R.id.return_btn);
		urls = getIntent().getStringArrayListExtra("url");
		// A missing extra becomes an empty list, so the pager has zero pages instead of failing on
		// size().
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		pager = (ViewPager) findViewById(R.id.common_show_image_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so an identity
				// check is the match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(CommonShowImageActivity.this);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ImageLoader.getInstance().displayImage(urls.get(position), iv);
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Clamps a negative position to the first page, e.g. -1 becomes 0.
		pager.setCurrentItem(Math.max(0, getIntent().getIntExtra("position", 0)));
		View saveBtn = findViewById(R.id.common_show_image_save_btn);
		// Requiring a non-empty list keeps urls.get(currentItem) in the click handler within
		// range.
		if (getIntent().getBooleanExtra("save_img", false) && !urls.isEmpty()) {
			saveBtn.setVisibility(View.VISIBLE);
			saveBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveImage(urls.get(pager.getCurrentItem()));
				}
			});
		}
	}

	/** 下载(或取缓存)后以 JPEG 存入系统图片目录 */
	private void saveImage(String url) {
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				// The millisecond timestamp gives each save its own file name rather than
				// overwriting the previous one.
				File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
				try {
					dir.mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
					// Asks the media scanner to index the new file so gallery apps can list it.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
					ActivityUtils.showShortMessage(getString(R.string.web_save_img_done, dir.getAbsolutePath()));
				} catch (Exception e) {
					// Any failure while writing, such as an unopenable file, is logged and
					// reported as a failed save.
					LoggerUtils.error(e);
					ActivityUtils.showShortMessage(R.string.web_save_img_failed);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				ActivityUtils.showShortMessage(R.string.web_save_img_failed);
			}
		});
	}
}
