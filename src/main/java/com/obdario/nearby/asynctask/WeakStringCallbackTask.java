/*
 * Requests the sign sound for the first string argument and returns its body, or an empty string
 * when the response is null, unsuccessful or not 200. onPostExecute puts the text under "result"
 * and passes it with the type given at construction, but only while the weakly held callback is
 * still reachable.
 */
package com.obdario.nearby.asynctask;

import app.log.AppUtils;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 回调只被弱引用持有，结果以 "result" 传回
 */
public class WeakStringCallbackTask extends AsyncTask {
    /**
     * Held weakly, so a callback with no other references can be collected; the result is then
     * dropped without notice.
     */
    private WeakReference<ParamsCallback> callbackRef;
    private int callbackType;

    public WeakStringCallbackTask(ParamsCallback paramsCallback, int i) {
        this.callbackRef = new WeakReference<>(paramsCallback);
        this.callbackType = i;
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        HttpNet.HttpResult playSignSound = ApiRequests.playSignSound(((String[]) objArr)[0]);
        return (playSignSound == null || !playSignSound.success.booleanValue() || playSignSound.code != 200) ? "" : playSignSound.body;
    }

    @Override
    protected void onPostExecute(Object resultText) {
        HashMap mapOfStringPair = AppUtils.mapOfStringPair("result", (String) resultText);
        WeakReference<ParamsCallback> weakReference = this.callbackRef;
        if (weakReference != null && weakReference.get() != null) {
            this.callbackRef.get().onResult(this.callbackType, mapOfStringPair);
        }
    }
}
