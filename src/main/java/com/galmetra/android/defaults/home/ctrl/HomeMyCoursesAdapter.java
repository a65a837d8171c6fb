/*
 * List adapter for recently studied courses. Each row shows the course title and a cover image
 * loaded by the given ImageLoader, and rows are reused through convertView.
 */
package com.galmetra.android.defaults.home.ctrl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.model.domain.course.ElsMobileCourseInfo;

import java.util.List;

/**
 * 最近学习的课程：封面和标题。
 */
public class HomeMyCoursesAdapter extends BaseAdapter {
	private final Activity activity;
	private final List<ElsMobileCourseInfo> courses;
	private final ImageLoader imageLoader;

	public HomeMyCoursesAdapter(Activity activity, List<ElsMobileCourseInfo> courses, ImageLoader imageLoader) {
		this.activity = activity;
		this.courses = courses;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		return courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the list position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled view is offered.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.home_my_course_item, parent, false);
		}
		ElsMobileCourseInfo course = courses.get(position);
		((TextView) convertView.findViewById(R.id.home_my_course_item_title)).setText(course.getCourseTitle());
		ImageView cover = (ImageView) convertView.findViewById(R.id.home_my_course_item_cover);
		// The default cover is set first, so a recycled row never keeps the previous course's
		// image while loading or when this course has no cover.
		cover.setImageResource(R.drawable.home_course_default_cover);
		// A null cover path leaves the default image in place.
		if (course.getCoverPath() != null) {
			imageLoader.displayImage(course.getCoverPath(), cover);
		}
		return convertView;
	}
}
