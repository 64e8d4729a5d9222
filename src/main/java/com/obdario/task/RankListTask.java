/*
 * Loads one page of the room rank list on a background thread. All request values come from the
 * constructor, and the body is parsed into a RankListResult, or null on failure.
 */
package com.obdario.task;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chatroom.entity.bean.RankListResult;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 *  房间排行榜
 */
public class RankListTask extends BaseAsyncTask {



    private String userId;
    private String rankType;
    private int page;
    private int pageSize;


    /**
     * page and pageSize are passed to getRoomRankList exactly as given.
     */
    public RankListTask(String userId, String rankType, int page, int pageSize, AsyncTaskCallback<RankListResult> callback) {
        super(callback);
        this.rankType = rankType;
        this.page = page;
        this.pageSize = pageSize;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] param) throws JSONException {
        String[] params = (String[])param;
        HttpNet.HttpResult result = ApiRequests.getRoomRankList(userId, rankType, page, pageSize);
        String resultValue = null;
        // Only a successful call with HTTP code 200 supplies a body.
        if (result.success && result.code == 200) {
            resultValue = result.body;
        }
        // A null or empty body yields null, so the callback must handle null.
        return !StringUtils2.isNullOrEmpty(resultValue) ? gson.fromJson(resultValue, RankListResult.class) : null;
    }

}
