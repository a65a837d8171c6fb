/*
 * Drives BaseListViewAdapter through NumberAdapter, whose loadData answers each requested page
 * with consecutive integers and records its page number in asked. The test checks three things:
 * updateData(true) reloads from page 1 and replaces the rows, updateData(false) appends the next
 * page, and no further page is requested after a short page or after a page that turned auto
 * paging off.
 */
package com.galmetra.android.defaults.mc.comp.listview;

import static org.junit.Assert.assertEquals;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.mc.base.Page;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseListViewAdapterTest extends AppTestBase {

	/** Serves numbers 0..total-1 a page at a time and records the pages asked for. */
	static class NumberAdapter extends BaseListViewAdapter<Integer> {
		int total;
		boolean paging = true;
		final List<Integer> asked = new ArrayList<Integer>();

		NumberAdapter(TbcListView list) { super(list); }

		@Override
		public Page<Integer> loadData(Page<Integer> page) {
			asked.add(page.getPageNo());
			page.setAutoPaging(paging);
			List<Integer> rows = new ArrayList<Integer>();
			// With a page size of 10, as the first count of 10 shows, page 2 of 15 runs i from 10
			// up to min(15, 20), giving 5 rows.
			for (int i = (page.getPageNo() - 1) * page.getPageSize(); i < Math.min(total, page.getPageNo() * page.getPageSize()); i++) {
				rows.add(i);
			}
			page.setRows(rows);
			return page;
		}

		@Override
		protected void updateMainView(Message msg) { }

		@Override
		protected View getItemView(int i, View view, ViewGroup parent) { return new TextView(parent.getContext()); }
	}

	@Test
	public void refreshReplacesNextPageAppendsAndStops() throws Exception {
		NumberAdapter a = new NumberAdapter(new TbcListView(RuntimeEnvironment.getApplication(), null));
		a.total = 15;
		a.updateData(true);
		waitFor(() -> a.getCount() == 10);
		a.updateData(false);
		waitFor(() -> a.getCount() == 15);
		assertEquals(Integer.valueOf(14), a.getItem(14));
		a.updateData(false); // last page was short: nothing asked
		assertEquals(Arrays.asList(1, 2), a.asked);

		a.total = 30;
		// loadData copies this flag into every page it fills, so the refreshed first page disables
		// the next request even though it is full.
		a.paging = false;
		a.updateData(true); // refresh: first page replaces the rows
		waitFor(() -> a.asked.size() == 3 && a.getCount() == 10);
		assertEquals(Integer.valueOf(0), a.getItem(0));
		a.updateData(false); // paging off: nothing asked
		assertEquals(Arrays.asList(1, 2, 1), a.asked);
	}
}
