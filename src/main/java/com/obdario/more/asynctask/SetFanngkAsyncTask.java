/*
 * Submits feedback made of contact details and content, then passes the raw reply body to a
 * SetFanngkActivity listener through ParamsCallback with code 1. The body is null for a failed or
 * non-200 reply. Listeners of any other type receive nothing.
 */
package com.obdario.more.asynctask;

import app.log.AppUtils;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.view.activity.SetFanngkActivity;

import java.util.HashMap;

import org.json.JSONException;

public class SetFanngkAsyncTask extends AsyncTask {

    private ParamsCallback listener = null;

    public SetFanngkAsyncTask(ParamsCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] p) throws JSONException {
        // 意见反馈：联系方式与反馈内容
        String contact = ((String[])p)[0];
        // Params must be a String array with at least two elements: contact first, content second.
        String content = ((String[])p)[1];
        HttpNet.HttpResult result = ApiRequests.submitFeedback(contact, content);
        if (result.success && result.code == 200) {
            return result.body;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object p) {
        String result = (String) p;
        // The value under "result" is null when the request failed.
        HashMap params = AppUtils.mapOfStringPair("result",result);
        if (listener != null){
            if(listener instanceof SetFanngkActivity){
                listener.onResult(1, params);
            }
        }
    }
}
