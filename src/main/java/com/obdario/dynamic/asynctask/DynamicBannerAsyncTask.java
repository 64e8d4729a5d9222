/*
 * Loads the banner data for one channel in the background and returns it as a DynamicBannerResult.
 * The result is null when the request failed, the status was not 200, or the body was blank. The
 * channel is fixed at construction, and execute parameters are ignored.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.obdario.dynamic.bean.DynamicBannerResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import app.log.AppUtils;

import org.json.JSONException;

public class DynamicBannerAsyncTask extends CommonAsyncTask {

    private String channel;

    public DynamicBannerAsyncTask(String channel,AsyncTaskCallback<DynamicBannerResult> callback){
        super(callback);
        this.channel = channel;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.adBlog(channel);
        String bodyStr = result.success && result.code == 200 ? result.body : null;
        // Parsed through AppUtils.parseJsonObject rather than the inherited jsonParser or gson
        // used by sibling tasks.
        return CommonUtils.isBlank(bodyStr) ? null : AppUtils.parseJsonObject(bodyStr, DynamicBannerResult.class);
    }
}
