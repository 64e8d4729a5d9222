/*
 * Sends an unlock request for a user id with an unlock key through the BaseRequestTask template
 * and parses the reply into an UnLockUserBean. Both values are fixed at construction.
 */
package com.obdario.me.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.me.model.UnLockUserBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class UnlockUserTask extends BaseRequestTask {

    private String userId     = "";
    private String unlockKey = "";

    public UnlockUserTask(ResultCallback<UnLockUserBean> callback, String userId, String unlockKey) {
        super(callback);
        this.userId = userId;
        this.unlockKey = unlockKey;
    }

    @Override protected Object parse(String result) {
        return jsonParser.parseJsonObject(result, UnLockUserBean.class);
    }

    @Override protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.unlockUser(userId,unlockKey);
    }

}
