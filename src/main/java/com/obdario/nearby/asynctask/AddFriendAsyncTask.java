package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.nearby.model.bean.AddFriendResultBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

/**
 * Sends a friend request to toUserId with the given message ("0" when there is none) and hands
 * back the AddFriendResultBean.
 */
public class AddFriendAsyncTask extends BaseRequestTask<AddFriendResultBean> {

    private final String toUserId;
    private final String msg;

    public AddFriendAsyncTask(ResultCallback<AddFriendResultBean> callback, String toUserId, String msg) {
        super(callback);
        this.toUserId = toUserId;
        this.msg = msg;
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.addFriend(toUserId, msg);
    }

    @Override
    protected AddFriendResultBean parse(String input) {
        return jsonParser.parseJsonObject(input, AddFriendResultBean.class);
    }
}
