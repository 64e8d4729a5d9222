/*
 * Fetches a user's favourite list of a given type through the BaseRequestTask template and parses
 * the body into a LikeUserListBean. The type is sent as a decimal string, so 1 becomes "1".
 */
package com.obdario.me.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.me.model.bean.LikeUserListBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class LikeUserListTask extends BaseRequestTask {

    private String userId        = "";
    /**
     * Defaults to 1, but the constructor always overwrites it.
     */
    private int    LikeUserType  = 1;

    public LikeUserListTask(ResultCallback<LikeUserListBean> callback, String userId, int LikeUserType) {
        super(callback);
        this.userId = userId;
        this.LikeUserType = LikeUserType;
    }

    @Override protected Object parse(String result) {
        return jsonParser.parseJsonObject(result, LikeUserListBean.class);
    }

    @Override protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.getFavoritedList(String.valueOf(LikeUserType), userId);
    }

}
