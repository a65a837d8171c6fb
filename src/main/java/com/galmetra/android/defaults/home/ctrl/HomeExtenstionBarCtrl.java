/*
 * Home banner controller. It reads the promotion list and the auto-carousel switch from
 * ApplicationContext.cloudSetting once, in the constructor. Titles are looked up by pager position
 * with the same wrapping as the banner adapter. makePots is package-level and also used by
 * HomeAppsCtrl with other drawables.
 */
package com.galmetra.android.defaults.home.ctrl;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.home.model.domain.CloudSetting;
import com.galmetra.android.defaults.home.model.domain.PopularizeInfo;
import com.galmetra.android.defaults.util.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推广栏：宣传列表和自动轮播开关都取自云设置。
 */
public class HomeExtenstionBarCtrl {
	/**
	 * False unless the cloud setting exists and its flag is exactly TRUE.
	 */
	public boolean isAutoPlay;
	/**
	 * Starts as an empty list, so a missing setting or list yields no banners instead of a null
	 * list.
	 */
	private List<PopularizeInfo> infos = new ArrayList<PopularizeInfo>();

	public HomeExtenstionBarCtrl() {
		CloudSetting setting = ApplicationContext.cloudSetting;
		if (setting != null) {
			isAutoPlay = Boolean.TRUE.equals(setting.getAutoCarousel());
			if (setting.getPopularizeList() != null) {
				infos = setting.getPopularizeList();
			}
		}
	}

	public List<PopularizeInfo> getExtensionInfo() {
		return infos;
	}

	public void setExtensionText(TextView textView, int position) {
		// The pager position wraps modulo the list size; an empty list throws ArithmeticException.
		textView.setText(infos.get(getRealPostion(position, infos.size())).getTitle());
	}

	public ImageView[] initSlidingPots(ViewPager pager, LinearLayout potLayout, int count, Context context) {
		return makePots(potLayout, count, context, R.drawable.home_extension_pot_selected, R.drawable.home_extension_pot_normal);
	}

	public int getRealPostion(int position, int count) {
		return position % count;
	}

	/** 在 potLayout 中放 count 个指示点，第一个为选中 */
	static ImageView[] makePots(LinearLayout potLayout, int count, Context context, int selectedRes, int normalRes) {
		// Old dots are removed first, so repeated calls do not pile up indicators.
		potLayout.removeAllViews();
		ImageView[] pots = new ImageView[count];
		// The same margin on both sides puts 2 × gap between neighbouring dots.
		int gap = context.getResources().getDimensionPixelSize(R.dimen.home_pot_gap);
		for (int i = 0; i < count; i++) {
			pots[i] = new ImageView(context);
			// Only dot 0 starts selected; nothing in this method moves the selection later.
			pots[i].setBackgroundResource(i == 0 ? selectedRes : normalRes);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(gap, 0, gap, 0);
			potLayout.addView(pots[i], params);
		}
		return pots;
	}
}
