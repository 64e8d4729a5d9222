/*
 * Adds a user to the favorites as a BaseRequestTask. requestResponse sends userId and comeFrom to
 * the favorite endpoint, and parse turns the answer text into a FavoriteResultBean.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.nearby.entity.FavoriteResultBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

/**
 * 收藏: adds userId to the favorites; comeFrom names the screen it was done from ("nearlist",
 * "userinfo").
 */
public class FavoriteAsyncTask extends BaseRequestTask<FavoriteResultBean> {
    private final String userId;
    private final String comeFrom;

    public FavoriteAsyncTask(ResultCallback<FavoriteResultBean> callback, String userId, String comeFrom) {
        super(callback);
        this.userId = userId;
        this.comeFrom = comeFrom;
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.addFavorite(userId, comeFrom);
    }

    @Override
    protected FavoriteResultBean parse(String input) {
        // Unlike the follow tasks, nothing is checked or filled in here, so errno is left for the
        // callback to read.
        return jsonParser.parseJsonObject(input, FavoriteResultBean.class);
    }
}
