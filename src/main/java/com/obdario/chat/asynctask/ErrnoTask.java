/*
 * Sends an unlock-message request for the id in params[0] and reads errno from the reply. It then
 * passes that value to the callback under "result" with code 9. errno stays 0 when the request
 * fails or the JSON cannot be read.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.callback.ParamsCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrnoTask extends AsyncTask<String, Void, Integer> {

    /**
     * This is a plain reference, not a WeakReference, so the callback stays reachable until the
     * task finishes.
     */
    private ParamsCallback viewRef;

    public ErrnoTask(ParamsCallback viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    protected Integer doInBackground(String... params) {
        HttpNet.HttpResult httpResult = ApiRequests.unlockMessage(params[0]);
        int errno = 0;
        if (httpResult.success&&httpResult.code ==200){
            try {
                errno = (Integer) new JSONObject(httpResult.body).get("errno");
            } catch (JSONException e) {
            }
        }
         return errno;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (viewRef != null) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("result", result);
            ParamsCallback callback = viewRef;
            // The result is delivered only when the callback is a NewChatActivity. Any other
            // ParamsCallback receives nothing.
            if (callback instanceof NewChatActivity) {
                callback.onResult(9, paramsMap);
            }
        }
    }
}
