/*
 * Fetches quick messages for the conversation with toUserId. When the reply has errno 0 and a data
 * field, that field is stored in PrefsStore under quick_message. The task then reports true or
 * false to the callback with code 1. False covers a failed request, a non-200 code, an empty body,
 * JSON that cannot be read, a non-zero errno and a missing data field.
 */
package com.obdario.chat.asynctask;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.util.StringUtil2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.callback.ParamsCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.obdario.common.asynctask.AsyncTask;

/**
 * Extends the project's own AsyncTask from com.obdario.common.asynctask, not android.os.AsyncTask.
 * Caches quick messages and reports whether that worked.
 */
public class QuickMessageTask extends AsyncTask<String, Void, Boolean> {
    /**
     * A weak reference keeps the task from holding the callback's owner alive. If that owner has
     * been collected, the result is dropped.
     */
    private WeakReference<ParamsCallback> viewRef;
    private String userId;
    private String toUserId;

    public QuickMessageTask(ParamsCallback viewRef, String userId,String toUserId) {
        this.viewRef = new WeakReference<ParamsCallback>(viewRef);
        this.userId = userId;
        this.toUserId = toUserId;
    }

    @Override
    protected Boolean doInBackground(String... ps) {
        HttpNet.HttpResult httpResult = ApiRequests.getQuickMessage(toUserId, userId,"");
        JSONObject jsonObject;
        try {
            if (httpResult.success&&httpResult.code==200&&!StringUtil2.isEmpty(httpResult.body)){
                // A null return from parseJsonObject, or a reply without errno, falls through to
                // the false result.
                jsonObject = CommonUtils.parseJsonObject(httpResult.body, false);
                if (jsonObject != null && jsonObject.has("errno")) {
                    int errno = jsonObject.getInt("errno");
                    if ( errno == 0) {
                        if (jsonObject.has("data")) {
                            // getString stores the data value as text, so an object or array is
                            // saved in its JSON form.
                            PrefsStore.saveString("quick_message",jsonObject.getString("data"));
                            return true;
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        HashMap paramsMap = AppUtils.mapOfBoolean("result", result);
        if (viewRef != null) {
            ParamsCallback callback = viewRef.get();
            if (callback != null) {
                callback.onResult(1, paramsMap);
            }
        }
    }

}
