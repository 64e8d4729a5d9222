/*
 * Fetches tree data for one request key in the background and parses it into LoveTreeResult.
 * Before returning the result, it copies the result's button onto the task's error object.
 */
package com.obdario.chat.asynctask;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chat.data.bean.LoveTreeResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class LoveTreeTask extends BaseAsyncTask {

    private String requestKey = "";

    /**
     * This constructor takes the key before the callback, the reverse of most tasks in this
     * package.
     */
    public LoveTreeTask(String requestKey, AsyncTaskCallback<LoveTreeResult> callback) {
        super(callback);
        this.requestKey = requestKey;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.getTreePort(requestKey);
        // A failed or non-200 response gives null, so neither parsing nor setData runs and the
        // callback receives null.
        String result = (httpResult.success&&httpResult.code ==200?httpResult.body:null);
        LoveTreeResult treeResult = null;
        if (CommonUtils.isNotBlank(result)){
            treeResult = AppUtils.parseJsonObject(result, LoveTreeResult.class);
            // The button rides on the task error, so a blacklist failure (3000) can show it.
            taskError.setData(treeResult.button);
        }
        return treeResult;
    }


}
