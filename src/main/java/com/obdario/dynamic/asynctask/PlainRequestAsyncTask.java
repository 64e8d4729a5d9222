/*
 * Fetches the user's permission data in the background and returns the body, or "" on failure,
 * through a ParamsCallback. It extends the app's own AsyncTask class rather than Android's and
 * ignores any execute arguments. It reports with result code 1 and only the "resultStr" key,
 * unlike the list tasks here, which use 0.
 */
package com.obdario.dynamic.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;

import org.json.JSONException;

/**
 * The type Plain request async task.
 */
public class PlainRequestAsyncTask extends AsyncTask<String, Void, String> {

    private ParamsCallback             callback = null;

    /**
     * Instantiates a new Plain request async task.
     *
     * @param callback the callback
     */
    public PlainRequestAsyncTask(ParamsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) throws JSONException {

        HttpNet.HttpResult response = null;
        // The permission request is always made with an empty string argument.
        response = ApiRequests.getUserPermission("");

        String result = null;
        if (response.success && response.code == 200) {
            result = response.body;
        }
        // A failed call, a non-200 code or an empty body all end as "".
        if (StringUtils2.isNullOrEmpty(result)) {
            result = "";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String resultStr) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("resultStr", resultStr);

        if (callback != null) {
            callback.onResult(1, params);
        }

    }
}
