/*
 * Like BaseGsonTask, it forwards only BaseBean results to an AscTaskCallback, but it holds the
 * callback weakly. If the callback has been garbage collected by the time onPostExecute runs, the
 * result is dropped.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.obdario.callback.AscTaskCallback;

import java.lang.ref.WeakReference;

public abstract class WeakBaseGsonTask<Params, Progress,Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * The weak reference does not keep the callback alive while the request runs.
     */
    private WeakReference<AscTaskCallback> callbackRef = null;
    protected Gson gson = null;
    public WeakBaseGsonTask( AscTaskCallback callback) {
        this.gson = new Gson();
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    protected void onPostExecute(Result result) {
        // instanceof is false for null, so null results are dropped here.
        if(callbackRef != null && result instanceof BaseBean) {
            AscTaskCallback callback = callbackRef.get();
            // get() returns null once the callback has been collected, and then nothing is called.
            if(callback != null) {
                callback.doAfterAscTask((BaseBean) result);
            }
        }
    }


}
