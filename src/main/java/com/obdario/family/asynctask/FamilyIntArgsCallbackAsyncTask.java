/*
 * Loads the quit-family list from two Integer arguments. It delivers the raw reply text to a
 * ParamsCallback, wrapped in a map under resultStr with result code 101.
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

public class FamilyIntArgsCallbackAsyncTask extends AsyncTask {
    private ParamsCallback listener = null;

    public FamilyIntArgsCallbackAsyncTask(ParamsCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        // Expects an Integer[] with at least two elements: offset and limit of the quit-family list.
        Integer[] integers = (Integer[]) objects;
        HttpNet.HttpResult result = ApiRequests.getQuitFamilyList(integers[0], integers[1]);
        // A request that fails or returns a code other than 200 gives null here; the next check
        // replaces it with an empty string, so onPostExecute casts and wraps a String.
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
        // Without a listener the response is dropped.
        if (listener != null) {
            listener.onResult(101, map);
        }
    }
}
