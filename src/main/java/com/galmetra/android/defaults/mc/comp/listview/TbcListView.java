/*
 * ListView that adds one header row holding a loading message and listens to its own scroll
 * events. When its adapter is a BaseListViewAdapter, it shows the message while that adapter loads
 * and tells the adapter whenever the last row comes into view.
 */
package com.galmetra.android.defaults.mc.comp.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/** 带一行表头（显示加载状态）的 ListView；末行出现时向适配器要下一页 */
public class TbcListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView loadingView;
    private BaseListViewAdapter<?> pagingAdapter;

    public TbcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new TextView(context);
        loadingView.setText(R.string.tbc_list_loading);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setPadding(0, 20, 0, 20);
        loadingView.setVisibility(View.GONE);
        // a hidden header still takes its row: the wrapper collapses while the text is hidden
        FrameLayout header = new FrameLayout(context);
        header.addView(loadingView);
        // Added in the constructor so it comes before any setAdapter call; false makes the header
        // row non-selectable.
        addHeaderView(header, null, false);
        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Adapters of other types still work, but they get no paging or loading callbacks.
        pagingAdapter = adapter instanceof BaseListViewAdapter ? (BaseListViewAdapter<?>) adapter : null;
        super.setAdapter(adapter);
    }

    void showLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        // totalCount includes the header row; e.g. first visible 5, 6 visible and 11 total means
        // the last row is showing. This fires on every scroll callback at the end, and the
        // adapter's loading flag filters out the repeats.
        if (pagingAdapter != null && visibleCount > 0 && firstVisible + visibleCount >= totalCount) {
            pagingAdapter.onLastRowShown();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
