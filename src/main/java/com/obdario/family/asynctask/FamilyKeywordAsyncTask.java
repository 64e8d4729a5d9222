/*
 * Runs a family check request in the background. It hands the raw reply to a ParamsCallback as a
 * resultStr map entry with result code 100.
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

public class FamilyKeywordAsyncTask extends AsyncTask {
    private ParamsCallback listener = null;
    private String keyword;
    public FamilyKeywordAsyncTask(ParamsCallback listener) {
        // keyword is assigned only here, so doInBackground sends an empty string for both
        // getFamilyCheck arguments.
        this.keyword="";
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        String[] strings = (String[]) objects;
        HttpNet.HttpResult result = ApiRequests.getFamilyCheck(keyword, "");
        String response = result.success && result.code == 200 ? result.body : null;
        // A failed request and an empty body both reach the listener as an empty string.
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
