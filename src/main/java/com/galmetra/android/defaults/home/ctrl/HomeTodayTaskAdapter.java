/*
 * List adapter for today's tasks. Each row shows a type label and the task title, and rows are
 * reused through convertView.
 */
package com.galmetra.android.defaults.home.ctrl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.home.model.enums.TodayTaskType;
import com.galmetra.android.defaults.tmc.model.domain.StudyTask;

import java.util.List;

/**
 * 今日任务列表的一行：类型和标题。
 */
public class HomeTodayTaskAdapter extends BaseAdapter {
	private final List<StudyTask> tasks;

	public HomeTodayTaskAdapter(List<StudyTask> tasks, ImageLoader imageLoader) {
		this.tasks = tasks;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated from the parent's context, since this adapter holds no activity.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_today_task_item, parent, false);
		}
		StudyTask task = tasks.get(position);
		// The label is found by matching the task's type string exactly against the enum names; a
		// null or unknown type leaves it empty. Enum names are unique, so at most one constant
		// matches; for example, "EXAM" gives the EXAM label.
		String label = "";
		for (TodayTaskType type : TodayTaskType.values()) {
			if (type.name().equals(task.getType())) {
				label = type.label;
			}
		}
		((TextView) convertView.findViewById(R.id.home_today_task_item_type)).setText(label);
		((TextView) convertView.findViewById(R.id.home_today_task_item_title)).setText(task.getTitle());
		return convertView;
	}
}
