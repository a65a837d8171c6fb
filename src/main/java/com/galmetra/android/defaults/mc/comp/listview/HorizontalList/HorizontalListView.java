/*
 * Minimal horizontal AdapterView that creates a child for every adapter item whenever the data
 * changes, with no view recycling. It lays the children out left to right, shifted by scrollPos.
 * Every touch is intercepted and fed to a gesture detector. The detector keeps the scroll offset
 * between 0 and maxScroll and turns taps into performItemClick calls. maxScroll is recalculated at
 * each layout from the total width of the children.
 */
package com.galmetra.android.defaults.mc.comp.listview.HorizontalList;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向排列的 AdapterView：拖动横向滚动，点击一项回调 OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/**
	 * Set by the observer; the next onLayout rebuilds all children from the adapter and then
	 * clears it.
	 */
	private boolean dataChanged;
	private int scrollPos;
	private int maxScroll;
	private final GestureDetector gesture;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event is needed for the detector to receive the rest of the
				// gesture and report scrolls and taps.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx is positive when the finger moves left, which moves the content left; e.g.
				// scrollPos 100, dx 30 and maxScroll 120 give 120.
				scrollPos = Math.max(0, Math.min(maxScroll, scrollPos + (int) dx));
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Rect rect = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						// Child index i is used as the adapter position, which holds because the
						// children are added in adapter order.
						performItemClick(child, i, adapter.getItemId(i));
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// A new adapter starts at the left edge and forces a rebuild through the observer.
		scrollPos = 0;
		observer.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (dataChanged) {
			removeAllViewsInLayout();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				addViewInLayout(child, -1, params != null ? params
						: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
			}
			dataChanged = false;
		}
		// x starts negative by the scroll offset; each child is measured at its natural width and
		// the full view height.
		int x = -scrollPos, height = bottom - top;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			child.layout(x, 0, x + child.getMeasuredWidth(), height);
			x += child.getMeasuredWidth();
		}
		// Total content width minus visible width; e.g. three 200 px children in a 500 px view
		// give 100, and content narrower than the view gives 0.
		maxScroll = Math.max(0, x + scrollPos - (right - left));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because touches are always intercepted, children never receive them, and clicks arrive
		// only through onSingleTapUp.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return gesture.onTouchEvent(ev);
	}
}
