/*
 * A ViewPager with no added behavior; both constructors pass straight through, for creation in
 * code or inflation from XML.
 */
package com.galmetra.android.defaults.common.ctrl;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页横向滑动的 ViewPager（推广栏、应用列表）
 */
public class SlidingViewPager extends ViewPager {
	public SlidingViewPager(Context context) {
		super(context);
	}

	public SlidingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
