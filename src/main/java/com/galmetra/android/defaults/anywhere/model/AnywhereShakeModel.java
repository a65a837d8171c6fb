/*
 * Fetches the shake-triggered beacon activities for the current user off the main thread and
 * reports the outcome to the presenter. getBeaconAction starts a new GetBeaconActionTask on each
 * call. The task queries AnywhereService in the background. Back on the main thread, it sends a
 * non-empty list to getBeaconActivitySuccess and a null or empty one to getBeaconActivityFailed,
 * and in both cases it records an entrance-shake event.
 */
package com.galmetra.android.defaults.anywhere.model;

import android.os.AsyncTask;

import com.galmetra.android.defaults.anywhere.model.domain.BeaconActivityInfo;
import com.galmetra.android.defaults.anywhere.model.enums.BeaconActionType;
import com.galmetra.android.defaults.anywhere.model.service.AnywhereService;
import com.galmetra.android.defaults.anywhere.presenter.AnywhereShakePresenter;
import com.galmetra.android.defaults.ck.ctrl.CkEventColectionCtrl;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.paas.sdk.core.ServiceManager;

import java.util.List;

public class AnywhereShakeModel {

	private AnywhereShakePresenter mAnywhereShakePresenter;
	
	public AnywhereShakeModel(AnywhereShakePresenter anywhereShakePresenter){
		this.mAnywhereShakePresenter = anywhereShakePresenter;
	}
	
	public void getBeaconAction(String from){
		new GetBeaconActionTask(from).execute();
	}
	
	/**
	 * An AsyncTask instance executes only once, so each lookup needs a new task; mFrom is used
	 * only for the event record.
	 */
	private class GetBeaconActionTask extends AsyncTask<Void, Void, List<BeaconActivityInfo>>{

		private String mFrom;
		
		public GetBeaconActionTask(String from) {
			mFrom = from;
		}
		
		@Override
		protected List<BeaconActivityInfo> doInBackground(Void... params) {
		
			// Any exception from the service lookup or the query is printed and leaves result
			// null, which onPostExecute handles as a failure.
			List<BeaconActivityInfo> result = null;
			try{
				AnywhereService service = ServiceManager.getService(AnywhereService.class);
				
				result = service.listActivityInfoByCondition(ApplicationContext.getUserId(), BeaconActionType.SHAKE_SHAKE, null);
			}catch(Exception e){
				e.printStackTrace();
			}
			
			return result;
		}
		
		@Override
		protected void onPostExecute(List<BeaconActivityInfo> result) {
			super.onPostExecute(result);
			// The event URL stays empty on failure; on success it is the first entry's URL, so a
			// result [A, B] records A's URL.
			String url = "";
			if(null != result && result.size() > 0){
				mAnywhereShakePresenter.getBeaconActivitySuccess(result);
				url = result.get(0).getUrl();
			}else{
				mAnywhereShakePresenter.getBeaconActivityFailed();
			}
			new CkEventColectionCtrl().pushEntranceShakeData(mFrom, url);
		}
	}
}
