/*
 * Loads a room's user list on a background thread and passes the body, or "" on failure, to the
 * callback under "resultStr" with code 1000. The callback is held through a WeakReference, so if
 * it has been garbage-collected by the time the result arrives, the result is dropped.
 */
package com.obdario.task;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.callback.ParamsCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.log.AppUtils;
import org.json.JSONException;

/**
 * 使用异步刷新页面数据
 */
public class WeakCallbackTask extends AsyncTask {

    /**
     * Defaults to false and is passed as the second argument to getRoomUsers.
     */
    private boolean useLocal;

    /**
     * A weak reference, so a pending task does not keep the callback alive.
     */
    private WeakReference<ParamsCallback> callbackRef;

    public WeakCallbackTask(ParamsCallback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        String[] param = (String[])params;

        HttpNet.HttpResult result = ApiRequests.getRoomUsers(param[0], useLocal);
        String resultValue = null;
        if (result.success && result.code == 200) {
            resultValue = result.body;
        }

        // Failures become "", so the callback never receives null.
        return StringUtils2.isNullOrEmpty(resultValue)?"":resultValue;
    }

    @Override
    protected void onPostExecute(Object result) {
        HashMap request = AppUtils
                .mapOfStringPair("resultStr", (String)result);
        if (null != this.callbackRef) {
            ParamsCallback callback = this.callbackRef.get();
            // The callback may have been collected while the request ran; in that case nothing is
            // delivered.
            if (null != callback) {
                callback.onResult(1000, request);
            }
        }
    }
}
