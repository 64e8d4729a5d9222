/*
 * Deprecated background fetch of a visitor count. It reports the response body, or "0" on failure,
 * to a weakly held listener as a map under the key visitorNum, tagged with the request type.
 */
package com.obdario.nearby.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import app.log.AppUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;

@Deprecated
public class VisitorCountTask extends AsyncTask {
    /**
     * Held weakly so a pending task does not keep the listener alive; once the listener is
     * collected the result is dropped.
     */
    private WeakReference<ParamsCallback> listener = null;
    private int requestType = 0;

    public VisitorCountTask(ParamsCallback listener, int requestType) {
        this.listener = new WeakReference(listener);
        this.requestType = requestType;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        String[] args = (String[]) params;
        // The default "0" is what the listener receives when the request fails or returns a code
        // other than 200.
        String result = "0";
        HttpNet.HttpResult apiresult = ApiRequests.visitorBlognewCount();
        if (apiresult.success &&
                apiresult.code == 200) {
            if (requestType == 1001)
                result = apiresult.body ;
            else
                result = apiresult.body ;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object ascResult) {
        HashMap uriItemMap = AppUtils.mapOfStrings("visitorNum", (String) ascResult);
        if (listener != null) {
            ParamsCallback listener_callback = listener.get();
            if (listener_callback != null) {
                listener_callback.onResult(requestType,
                        uriItemMap);
            }
        }
    }
}
