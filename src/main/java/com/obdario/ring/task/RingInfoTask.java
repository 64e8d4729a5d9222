package com.obdario.ring.task;

import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.ring.entity.RingInfoDataBean;

import org.json.JSONException;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;

/**
 * Fetches paged ring info. All paging, sort and search inputs are strings passed straight to
 * getRingInfo, so any number formatting or validation is left to the caller.
 */
public class RingInfoTask extends BaseAsyncTask {
    
    private String ringId;
    
    private String userId;
    
    private String pageIndex;
    
    private String pageSize;
    
    private String sortType;
    
    private String keyword;
    
    public RingInfoTask(AsyncTaskCallback<RingInfoDataBean> asyncTaskCallback, String ringId, String userId, String pageIndex, String pageSize, String sortType, String keyword) {
        super(asyncTaskCallback);
        this.ringId = ringId;
        this.userId = userId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sortType = sortType;
        this.keyword = keyword;
    }
    
    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        // Result is not passed to OperationStore, unlike the operation tasks.
        HttpNet.HttpResult result = ApiRequests.getRingInfo(ringId, userId, pageIndex, pageSize, sortType, keyword);
        RingInfoDataBean data = null;
        // Any failed request, non-200 status or blank body leaves data null.
        if (result.success && result.code == 200 && CommonUtils.isNotBlank(result.body)) {
            data = JsonUtil.fromJson(result.body, RingInfoDataBean.class);
        }
        return data;
    }
    
}
