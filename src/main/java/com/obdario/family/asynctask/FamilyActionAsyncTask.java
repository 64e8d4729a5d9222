/*
 * Sends a create-family request in the background and hands the raw reply body to a ParamsCallback
 * through onPostExecute. The first two strings passed to execute go to the request along with the
 * sourceId and sourceType fixed at construction. The reply reaches the listener in a map under the
 * key resultStr, with result code 102.
 */
package com.obdario.family.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import app.log.AppUtils;

import java.util.HashMap;

import org.json.JSONException;

public class FamilyActionAsyncTask extends AsyncTask {
    private ParamsCallback listener = null;
    private String sourceId;
    private String sourceType;

    public FamilyActionAsyncTask(ParamsCallback listener, String sourceId, String sourceType) {
        this.listener = listener;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        String[] strings = (String[]) objects;
        HttpNet.HttpResult result = ApiRequests.createFamily(strings[0], strings[1], sourceId, sourceType);
        // A failure or a non-200 code gives null here, and the next check turns that into an empty
        // string, so doInBackground returns "" rather than null and the cast in onPostExecute gets
        // a String.
        String response = result.success && result.code == 200 ? result.body : null;
        if (StringUtils2.isNullOrEmpty(response)) {
            response = "";
        }

        return response;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Object response) {
        HashMap map = AppUtils.mapOfStringPair("resultStr", (String) response);
        if (listener != null) {
            listener.onResult(102, map);
        }
    }
}
