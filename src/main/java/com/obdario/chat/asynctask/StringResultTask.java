/*
 * Fetches a truth question from params[0], params[1] and the optional chatId. It passes the body
 * text to the callback under "result" with code 10. A failed request, a non-200 code or a null
 * body yields an empty string, so the callback never receives null.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import app.log.AppUtils;

import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.callback.ParamsCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class StringResultTask extends AsyncTask<String, Void, String> {
    private WeakReference<ParamsCallback> viewRef;
    /**
     * This is null when the one-argument constructor is used, and it is passed to getTruthQuestion
     * unchanged.
     */
    private String chatId;

    public StringResultTask(ParamsCallback viewRef) {
        this.viewRef = new WeakReference<ParamsCallback>(viewRef);
    }

    public StringResultTask(ParamsCallback viewRef, String chatId) {
        this.viewRef = new WeakReference<ParamsCallback>(viewRef);
        this.chatId = chatId;
    }

    @Override
    protected String doInBackground(String... params) {
        // execute() must supply at least two strings, or the indexing throws.
        HttpNet.HttpResult httpResult = ApiRequests.getTruthQuestion(params[0],params[1], chatId);
        if (httpResult.success&&httpResult.code==200){
            if (httpResult.body!=null){
                return httpResult.body;
            }
        }
         return "";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        HashMap paramsMap = AppUtils.mapOfStringPair("result", result);
        if (viewRef != null) {
            ParamsCallback callback = viewRef.get();
            if (callback != null) {
                callback.onResult(10, paramsMap);
            }
        }
    }
}
