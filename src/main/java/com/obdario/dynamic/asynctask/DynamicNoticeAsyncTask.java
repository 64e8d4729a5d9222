/*
 * Fetches one page of blog notices between a start and an end time and returns the parsed
 * DynamicNoticeResult. The result is null when the request failed, the status was not 200, or the
 * body was blank. All query values are fixed at construction, so each page needs a new task.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.obdario.dynamic.bean.DynamicNoticeResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class DynamicNoticeAsyncTask extends CommonAsyncTask {
    private int page;
    private int pageSize;
    /**
     * Bounds of the notice query, passed through as given in the units
     * ApiRequests.getBlogNoticeList takes.
     */
    private long startTime;
    private long endTime;

    public DynamicNoticeAsyncTask(int page,int pageSize,long startTime,long endTime,AsyncTaskCallback<DynamicNoticeResult> callback){
        super(callback);
        this.page = page;
        this.pageSize = pageSize;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getBlogNoticeList(page,pageSize,startTime,endTime);
        String bodyStr = result.success && result.code == 200 ? result.body : null;
        return  !CommonUtils.isBlank(bodyStr) ? gson.fromJson(bodyStr, DynamicNoticeResult.class) : null;
    }

}
