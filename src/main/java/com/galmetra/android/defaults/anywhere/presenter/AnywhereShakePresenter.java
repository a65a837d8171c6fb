/*
 * Sits between the shake screen and AnywhereShakeModel. The screen calls getBeaconAction, and the
 * model runs it asynchronously. The model then calls getBeaconActivitySuccess or
 * getBeaconActivityFailed on the main thread, and these turn the result into view calls.
 */
package com.galmetra.android.defaults.anywhere.presenter;

import com.galmetra.android.defaults.anywhere.iView.AnywhereShakeView;
import com.galmetra.android.defaults.anywhere.model.AnywhereShakeModel;
import com.galmetra.android.defaults.anywhere.model.domain.BeaconActivityInfo;
import com.galmetra.android.defaults.home.presenter.Presenter;
import com.galmetra.android.defaults.util.ListUtil;

import java.util.List;

public class AnywhereShakePresenter implements Presenter<AnywhereShakeView>{

	private AnywhereShakeModel mAnywhereShakeModel;
	private AnywhereShakeView mAnywhereShakeView;
	
	public AnywhereShakePresenter(AnywhereShakeView anywhereShakeView){
		
		attachView(anywhereShakeView);
		
		mAnywhereShakeModel = new AnywhereShakeModel(this);
	}
	
	@Override
	public void attachView(AnywhereShakeView view) {
		mAnywhereShakeView = view;
	}

	@Override
	public void detachView() {
		mAnywhereShakeView = null;
	}
	
	public void getBeaconAction(String from){
		mAnywhereShakeModel.getBeaconAction(from);
	}
	
	/**
	 * Clears the busy flag first, which also stops the screen's timer. Only the first entry is
	 * used: if its resource type is exactly LINK, the screen plays the sound, hides the search UI
	 * and opens its URL with its subtitle. Any other type changes nothing beyond that flag.
	 */
	public void getBeaconActivitySuccess(List<BeaconActivityInfo> result) {

		mAnywhereShakeView.setGettingStatus(false);
		if (ListUtil.isNotEmptyList(result)) {
			BeaconActivityInfo beaconActivityInfo = result.get(0);
			if ("LINK".equals(beaconActivityInfo.getResourceType())) {
				mAnywhereShakeView.playSuccessSound();
				mAnywhereShakeView.hideSearchingText();
				mAnywhereShakeView.hideSearchProgress();
				mAnywhereShakeView.jumpToActionDetailActivity(beaconActivityInfo.getSubTitle(),beaconActivityInfo.getUrl());
			}
		} else {
			// A null or empty list falls back to the failure path.
			getBeaconActivityFailed();
		}
	}
	
	/**
	 * Both callbacks call the view without a null check, so they expect it to still be attached.
	 */
	public void getBeaconActivityFailed() {

		mAnywhereShakeView.setGettingStatus(false);
		mAnywhereShakeView.hideSearchProgress();
		mAnywhereShakeView.showNoResultText();
	}
}
