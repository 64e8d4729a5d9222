/*
 * Makes the same request as LikeUserListTask: the list type is sent as text, so 2 becomes "2",
 * together with the user id, and the body is parsed into a LikeUserListBean. No page number is
 * sent, so each run asks for the same data for a given id and type.
 */
package com.obdario.me.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.me.model.bean.LikeUserListBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class LikeUserPageTask extends BaseRequestTask {

    private String userId        = "";
    private int    likeListType  = 1;

    public LikeUserPageTask(ResultCallback<LikeUserListBean> callback, String userId, int likeListType) {
        super(callback);
        this.userId = userId;
        this.likeListType = likeListType;
    }

    @Override protected Object parse(String result) {
        return jsonParser.parseJsonObject(result, LikeUserListBean.class);
    }

    @Override protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.getFavoritedList(String.valueOf(likeListType), userId);
    }

}
