/*
 * Shake screen. A shake from ShakeListener, or opening with AUTO_SEARCH, plays a sound, restarts
 * the animation and, unless a lookup is pending, shows the search UI and schedules the presenter's
 * lookup three seconds later. The presenter clears the pending state through
 * setGettingStatus(false), which also discards the Timer and its task. onPause stops the listener
 * and drops any pending lookup.
 */
package com.galmetra.android.defaults.anywhere.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.anywhere.iView.AnywhereShakeView;
import com.galmetra.android.defaults.anywhere.model.ctrl.ShakeListener;
import com.galmetra.android.defaults.anywhere.model.enums.AnywhereConstants;
import com.galmetra.android.defaults.anywhere.model.enums.BeaconActionType;
import com.galmetra.android.defaults.anywhere.presenter.AnywhereShakePresenter;
import com.galmetra.android.defaults.ck.domain.ShakeEnterFrom;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.mc.comp.image.LoadingView;
import com.galmetra.android.mc.util.ResourcesUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AnyWhereShakeActivity extends BaseActivity implements AnywhereShakeView,ShakeListener.OnShakeListener{
	
	private Context mContext;
	private ShakeListener mShakeListener;
	private SoundPool soundPool;
	private AnywhereShakePresenter mAnywhereShakePresenter;
	
	private TextView mTipText;
	private AnimationDrawable mAnim; 
	private LoadingView mSearchingProgress;
	
	private TimerTask mTask;
	private Timer mTimer;

	/**
	 * True from scheduling a lookup until the presenter reports back or the screen pauses; while
	 * it is true, shakes only replay the sound and animation.
	 */
	private boolean isGettingData = false;
	/**
	 * Read from the AUTO_SEARCH extra; it triggers one search on open and chooses the source tag
	 * sent with the lookup.
	 */
	private boolean isAutoSearch;
	
	@Override
	public void init() {
		super.init();
		setContentView(R.layout.anywhere_shake_activity);
		
		// initData and initComponents must run before loadData, because handleShake uses
		// soundPool, the presenter and mAnim, which they set up.
		initData();
		initComponents();
		loadData();
	}

	private void initData() {
		mContext = this;
		isAutoSearch = this.getIntent().getBooleanExtra(AnywhereConstants.AUTO_SEARCH, false);
		
		mAnywhereShakePresenter = new AnywhereShakePresenter(this);
		
		// Allows up to 10 simultaneous streams on the system stream; the last argument is the
		// sample-rate converter quality.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		// Samples are loaded in the order shake, then getcontent; handleShake plays ID 1 and
		// playSuccessSound plays ID 2.
		soundPool.load(mContext,R.raw.shake,1);
		soundPool.load(mContext, R.raw.getcontent, 2);
		
		mShakeListener = new ShakeListener(mContext);
		mShakeListener.setOnShakeListener(this);
	}

	private void initComponents() {
		initFinishBtn(R.id.return_btn);
		
		mTipText = (TextView) this.findViewById(R.id.anywhere_shake_tip_text);
		mSearchingProgress = (LoadingView) this.findViewById(R.id.anywhere_shake_search_loading_view);
		
		ImageView mAnimImg = (ImageView) this.findViewById(R.id.anywhere_shake_anim_img);
		mAnimImg.setImageResource(R.drawable.anywhere_shake_anim_list);
		mAnim =(AnimationDrawable) mAnimImg.getDrawable();
		mAnim.start();
	}

	private void loadData() {
		if(isAutoSearch){
			handleShake();
		}
	}
	
	@Override
	public void onShake() {
		handleShake();
	}
    
	@Override
	public void playSuccessSound() {
		// soundPool is null after onDestroy, so a late presenter callback plays nothing.
		if(soundPool != null){
			soundPool.play(2, 1, 1, 0, 0, 1);
		}
	}
	
	private void handleShake(){

		// 摇动音效与动画
		soundPool.play(1, 1, 1, 0, 0, 1);
		// Stopping first makes start restart the animation even while it is still running.
		mAnim.stop();
		mAnim.start();
		
		if(!isGettingData){
			
			showSearchProgress();
			showSearchingText();
			
			isGettingData = true;
			
			// Both objects are rebuilt after cancelTimerTast nulls them, since a cancelled Timer
			// accepts no new tasks and a TimerTask can be scheduled only once.
			if(null == mTimer){
				mTimer = new Timer();
			}
			
			if(null == mTask){
				mTask = new TimerTask() {
					@Override
					public void run() {
						// Runs on the Timer thread and hands the lookup to the main thread, where its
						// task starts. The source is HOME_SHAKE when the screen opened with
						// AUTO_SEARCH, otherwise SHAKE_SHAKE.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mAnywhereShakePresenter.getBeaconAction(isAutoSearch ? ShakeEnterFrom.HOME_SHAKE : BeaconActionType.SHAKE_SHAKE);
							}
						});
					}
				};
			}

			// Runs once after 3000 ms; shakes in that window, and until the presenter clears the
			// flag, schedule nothing further.
			mTimer.schedule(mTask, 3000);
		}
	}

	@Override
	public void jumpToActionDetailActivity(String subTitle, String url) {
		Intent intent = new Intent(this, AnyWhereActionDetailActivity.class);
		intent.putExtra(AnywhereConstants.ACTION_URL, url);
		intent.putExtra(AnywhereConstants.ACTION_TITLE, subTitle);
		this.startActivity(intent);
	}
	
	@Override
	public void stopAnim() {
		if(mAnim != null){
			mAnim.stop();
		}
	}
	
	@Override
	public void hideSearchingText(){
		mTipText.setVisibility(View.GONE);
	}
	
	@Override
	public void showSearchingText(){
		mTipText.setVisibility(View.VISIBLE);
		mTipText.setText(ResourcesUtils.getString(R.string.anywhere_shake_search_text));
	}
	
	@Override
	public void showNoResultText() {
		mTipText.setVisibility(View.VISIBLE);
		mTipText.setText(ResourcesUtils.getString(R.string.anywhere_shake_search_empty_text));
	}
	
	@Override
	public void hideSearchProgress(){
		mSearchingProgress.setVisibility(View.GONE);
		mSearchingProgress.dismiss();
	}
	
	@Override
	public void showSearchProgress(){
		mSearchingProgress.setVisibility(View.VISIBLE);
		mSearchingProgress.show();
	}
	
	@Override
	public void setGettingStatus(boolean isGettingData) {
		// Clearing the flag also cancels the Timer and task, so the next shake schedules onto
		// fresh ones.
		this.isGettingData = isGettingData;
		if(!isGettingData){
			cancelTimerTast();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The listener is stopped in onPause and restarted here, so shakes are detected only while
		// the screen is in front.
		if (mShakeListener != null) {
			mShakeListener.start();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
		
		// Leaving the screen drops a lookup that has not started yet, with its searching text;
		// clearing isAutoSearch tags later shakes as SHAKE_SHAKE.
		cancelTimerTast();
		isGettingData = false;
		isAutoSearch = false;
		hideSearchingText();
		hideSearchProgress();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPool.release();
		soundPool = null;
	}
	
	/**
	 * Each branch runs only while its field is non-null and then nulls it, so calls from both
	 * setGettingStatus and onPause do nothing extra.
	 */
	private void cancelTimerTast(){
		if(null != mTimer){
			mTimer.cancel();
			mTimer = null;
		}
		
		if(null != mTask){
			mTask.cancel();
			mTask = null;
		}
	}
}
