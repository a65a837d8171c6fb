/*
 * AsyncTask base that shows a progress dialog on the UI thread before the work starts and
 * dismisses it on completion. Subclasses that override onPostExecute must call super, or the
 * dialog stays open.
 */
package com.galmetra.android.defaults.mc.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.galmetra.android.mc.comp.dialog.TbcProgressBar;

/** 运行期间显示进度框的异步任务 */
public abstract class ProgressAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final TbcProgressBar progressBar;

    public ProgressAsyncTask(Activity activity) {
        progressBar = new TbcProgressBar(activity);
    }

    @Override
    protected void onPreExecute() {
        progressBar.show();
    }

    @Override
    protected void onPostExecute(Result result) {
        progressBar.dismiss();
    }
}
