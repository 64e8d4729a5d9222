/*
 * Loads a join-family list in the background from two Integer arguments. It passes the raw
 * response text to a ParamsCallback as the resultStr entry of a map, with result code 100.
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

public class FamilyIntArgsAsyncTask extends AsyncTask {
    private ParamsCallback listener = null;

    public FamilyIntArgsAsyncTask(ParamsCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        // execute must be called with at least two Integer values; both go to
        // ApiRequests.joinFamilyList in the order given.
        Integer[] integers = (Integer[]) objects;
        HttpNet.HttpResult result = ApiRequests.joinFamilyList(integers[0], integers[1]);
        String response = result.success && result.code == 200 ? result.body : null;
        // A failed request and an empty body both become an empty string here.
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
            listener.onResult(100, map);
        }
    }
}
