/*
 * Fetches the family list with the arguments given to execute. It hands the raw reply text to a
 * ParamsCallback, wrapped under resultStr with result code 101.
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

public class FamilyQueryAsyncTask extends AsyncTask {
    private ParamsCallback listener = null;

    public FamilyQueryAsyncTask(ParamsCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        String[] strings = (String[]) objects;
        // Three strings are required and a fourth is optional. With exactly three, the last
        // request argument is an empty string; with two or fewer, ArrayIndexOutOfBoundsException
        // is thrown.
        HttpNet.HttpResult result = ApiRequests.a_Family_getFamilyList(strings[0], strings[1], strings[2], strings.length > 3 ? strings[3] : "");
        String response = result.success && result.code == 200 ? result.body : null;
        // An empty string is what the listener gets on any failure.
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
            listener.onResult(101, map);
        }
    }
}
