/*
 * Course index page: the layout, a back button, and a radio group that checks the button id given
 * in "checkedId". When the extra is missing, radio_button1 is checked.
 */
package com.galmetra.android.defaults.els.view.index;

import android.widget.RadioGroup;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.mc.activity.BaseActivity;

/**
 * 课程首页（最简界面：标题、返回键和选中 checkedId 的分类单选组）
 */
public class ElsIndexActivity extends BaseActivity {
	@Override
	public void init() {
		// The base init runs before the layout is set.
		super.init();
		setContentView(R.layout.els_index_activity);
		initFinishBtn(R.id.return_btn);
		((RadioGroup) findViewById(R.id.els_index_radio_group)).check(getIntent().getIntExtra("checkedId", R.id.radio_button1));
	}
}
