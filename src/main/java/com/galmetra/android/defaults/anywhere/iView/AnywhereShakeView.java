/*
 * Screen callbacks the shake presenter drives: search and no-result texts, progress, success
 * sound, busy flag and opening a detail page.
 */
package com.galmetra.android.defaults.anywhere.iView;

public interface  AnywhereShakeView {

	void jumpToActionDetailActivity(String subTitle, String url);
	void setGettingStatus(boolean isGettingData);
	void playSuccessSound();
	void showNoResultText();
	void showSearchingText();
	void hideSearchingText();
	void showSearchProgress();
	void hideSearchProgress();
	void stopAnim();
}
