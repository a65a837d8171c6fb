/*
 * Paging adapter for TbcListView that keeps every loaded row in itemList and uses one shared Page
 * as the request cursor. updateData runs loadData on a background thread. Back on the UI thread it
 * merges the rows, decides whether another page may exist, notifies the list and passes the result
 * to updateMainView. The list calls onLastRowShown at the end of a scroll to ask for the next
 * page.
 */
package com.galmetra.android.defaults.mc.comp.listview;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galmetra.android.defaults.mc.base.Page;

import java.util.ArrayList;
import java.util.List;

/** 分页列表适配器：loadData 在后台线程取一页，主线程并入 itemList 后回调 updateMainView(msg.obj = 取回的页) */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {
    protected List<T> itemList = new ArrayList<T>();
    protected TbcListView listView;
    private final Page<T> page = new Page<T>();
    /**
     * Set while a request is in flight; later calls return at once until onPostExecute clears it,
     * so loads never overlap.
     */
    private boolean loading;
    /**
     * Starts false, so only a refresh can load the first page; scroll-driven loads need a previous
     * full page.
     */
    private boolean hasMore;

    public BaseListViewAdapter(TbcListView listView) {
        this.listView = listView;
    }

    public abstract Page<T> loadData(Page<T> page);

    protected abstract void updateMainView(Message msg);

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    /** refresh: 取第一页并替换；否则在自动分页开启且上一页满页时追加下一页 */
    public void updateData(final boolean refresh) {
        if (loading || (!refresh && !hasMore)) {
            return;
        }
        loading = true;
        // Example: after pages 1 and 2, a non-refresh call asks for page 3, while a refresh resets
        // to 1.
        page.setPageNo(refresh ? 1 : page.getPageNo() + 1);
        listView.showLoading(true);
        new AsyncTask<Void, Void, Page<T>>() {
            @Override
            protected Page<T> doInBackground(Void... params) {
                return loadData(page);
            }

            @Override
            protected void onPostExecute(Page<T> result) {
                loading = false;
                listView.showLoading(false);
                // A null result counts as an empty page: nothing is added, and hasMore becomes
                // false.
                List<T> rows = result == null ? null : result.getRows();
                if (refresh) {
                    itemList.clear();
                }
                if (rows != null) {
                    itemList.addAll(rows);
                }
                boolean autoPaging = result == null ? page.isAutoPaging() : result.isAutoPaging();
                // With page size 10, a page of 10 rows allows another request, while a page of 7
                // rows ends paging.
                hasMore = autoPaging && rows != null && rows.size() >= page.getPageSize();
                notifyDataSetChanged();
                Message msg = Message.obtain();
                msg.obj = result;
                updateMainView(msg);
            }
        }.execute();
    }

    /** 列表滚到末行时由 TbcListView 调用 */
    void onLastRowShown() {
        // An empty list means no first page has arrived yet, so scrolling alone does not start
        // paging.
        if (!itemList.isEmpty()) {
            updateData(false);
        }
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
