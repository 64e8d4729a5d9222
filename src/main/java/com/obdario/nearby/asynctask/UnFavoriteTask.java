/*
 * Cancels one user's favorite of another user and parses the reply into an UnFavoriteResultBean. A
 * reply that is not ok is sent to netError for handling.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;
import com.obdario.nearby.entity.UnFavoriteResultBean;

/**
 * 取消收藏接口
 */
public class UnFavoriteTask extends BaseRequestTask {
    private String userId;//用户id
    /**
     * Both ids are sent unchanged to ApiRequests.cancelFavorite.
     */
    private String targetId;//收藏用户的id

    public UnFavoriteTask(ResultCallback<UnFavoriteResultBean> resultCallback, String userId, String targetId) {

        super(resultCallback);
        this.userId = userId;
        this.targetId = targetId;
    }

    @Override
    protected void onParsed(Object o, String s) {
        UnFavoriteResultBean result = (UnFavoriteResultBean) o;
        // This override does not call super.onParsed. It only routes a non-null result whose isOk
        // is false to netError.
        if (result != null && !result.isOk()) {
            netError.handleError(result);
        }

    }

    @Override
    protected Object parse(String s) {
        return jsonParser.parseJsonBean(s, UnFavoriteResultBean.class);
    }

    @Override
    protected HttpResult requestResponse() {
        return ApiRequests.cancelFavorite(userId, targetId);
    }
}
