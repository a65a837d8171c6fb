/*
 * Banner pages for the home screen, one center-cropped image per promotion. With two or more
 * promotions the count is Integer.MAX_VALUE and each position wraps modulo the list size, so
 * swiping never reaches an end. A tap records a banner event with the promotion id and opens its
 * link in TamWebViewActivity, with the title and the BANNER_BAR entrance.
 */
package com.galmetra.android.defaults.home.ctrl;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.ck.ctrl.CkEventColectionCtrl;
import com.galmetra.android.defaults.ck.domain.EntranceType;
import com.galmetra.android.defaults.home.model.domain.PopularizeInfo;
import com.galmetra.android.defaults.mc.file.ImageCache;
import com.galmetra.android.defaults.tam.view.TamWebViewActivity;

import java.util.List;

/**
 * 推广栏页面：每条宣传一页图片；两条以上时循环滑动。点击记录事件并打开宣传链接。
 */
public class HomeExtensionPagerAdapter extends PagerAdapter {
	private final List<PopularizeInfo> infos;
	private final Activity activity;

	public HomeExtensionPagerAdapter(List<PopularizeInfo> infos, Activity activity) {
		this.infos = infos;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// One promotion gives exactly one page with no wrapping. An empty list gives zero pages,
		// so instantiateItem is never asked for an item.
		return infos.size() > 1 ? Integer.MAX_VALUE : infos.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: with 3 promotions, position 4 shows promotion 1. This is the same modulo
		// mapping HomeExtenstionBarCtrl uses for titles.
		final PopularizeInfo info = infos.get(position % infos.size());
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageCache.loadImg(info.getImageUrl(), imageView, R.drawable.home_extension_default);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click event is recorded before the web view starts.
				new CkEventColectionCtrl().pushEntranceBannerData(info.getId());
				Intent intent = new Intent(activity, TamWebViewActivity.class);
				intent.putExtra("web_url", info.getLink());
				intent.putExtra("web_title", info.getTitle());
				intent.putExtra("enter_from", EntranceType.BANNER_BAR);
				activity.startActivity(intent);
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
