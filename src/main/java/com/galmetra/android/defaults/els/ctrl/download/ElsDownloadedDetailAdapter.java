/*
 * Lists downloaded chapters with an optional checkbox per row, tracking ticks in a separate
 * checked list. setShowCheck toggles the boxes, setSelectAll fills or empties checked, and each
 * box click adds or removes its row's chapter. delete removes every checked chapter from the
 * database and the list, then clears the selection.
 */
package com.galmetra.android.defaults.els.ctrl.download;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.model.dao.ElsMobileScoDownloadDao;
import com.galmetra.android.defaults.els.model.domain.ElsScoDownload;

import java.util.ArrayList;
import java.util.List;

/** 已下载章节列表：编辑模式下可勾选、全选、删除 */
public class ElsDownloadedDetailAdapter extends BaseAdapter {
    private Activity activity;
    private List<ElsScoDownload> scos;
    /**
     * Holds the same objects as scos; ElsScoDownload does not override equals, so contains, remove
     * and removeAll match by identity.
     */
    private List<ElsScoDownload> checked = new ArrayList<>();
    private boolean showCheck;
    private boolean selectAll;

    public ElsDownloadedDetailAdapter(Activity activity, List<ElsScoDownload> scos) {
        this.activity = activity;
        this.scos = scos;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        notifyDataSetChanged();
    }

    public boolean getSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        // Clearing first means setSelectAll(false) also drops every individually ticked chapter.
        checked.clear();
        if (selectAll) {
            checked.addAll(scos);
        }
        notifyDataSetChanged();
    }

    /** 勾选的章节从列表和本地库中删除 */
    public void delete() {
        ElsMobileScoDownloadDao dao = new ElsMobileScoDownloadDao();
        for (ElsScoDownload sco : checked) {
            dao.delete(sco);
        }
        scos.removeAll(checked);
        checked.clear();
        // Reset so the select-all state does not outlive a delete.
        selectAll = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return scos.size();
    }

    @Override
    public Object getItem(int position) {
        return scos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every field below is set on each bind rather than only on inflate.
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.els_downloaded_detail_item, parent, false);
        final ElsScoDownload sco = scos.get(position);
        ((TextView) view.findViewById(R.id.els_download_sco_name)).setText(sco.getScoName());
        CheckBox check = (CheckBox) view.findViewById(R.id.els_download_sco_check);
        check.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        // Sets the box from checked because a recycled view still shows the previous row's state.
        check.setChecked(checked.contains(sco));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click arrives after the box has toggled, so isChecked already gives the new
                // state.
                if (((CheckBox) v).isChecked()) {
                    checked.add(sco);
                } else {
                    checked.remove(sco);
                }
            }
        });
        return view;
    }
}
