/*
 * Searches topics by keyword one page at a time, using the given sort type, and returns a
 * DynamicTopicListResult parsed with gson. The result is null when the request failed, the status
 * was not 200, or the body was blank.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.obdario.dynamic.bean.DynamicTopicListResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class DynamicTopicListAsyncTask extends CommonAsyncTask {

    private String keyword;
    private int page;
    private int pageSize;
    private String sortType;

    /**
     * All four query values are fixed here, so a new page or keyword needs a new task.
     */
    public DynamicTopicListAsyncTask(String keyword,int page,int pageSize,String sortType,AsyncTaskCallback<DynamicTopicListResult> callback){
        super(callback);
        this.keyword = keyword;
        this.page = page;
        this.pageSize = pageSize;
        this.sortType = sortType;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getTopicList(keyword,page,pageSize,sortType);
        String bodyStr = result.success && result.code == 200 ? result.body : null;
        return CommonUtils.isBlank(bodyStr) ? null : gson.fromJson(bodyStr, DynamicTopicListResult.class);
    }
}
