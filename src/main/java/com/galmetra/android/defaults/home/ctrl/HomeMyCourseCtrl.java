package com.galmetra.android.defaults.home.ctrl;

/**
 * 首页“最近学习”控制类（课程由 HomePresenter 加载）。
 */
public class HomeMyCourseCtrl {
}
