/*
 * Unlocks a user by calling buyGoldProject for that userId and parses the reply into an
 * UnLockUserBean. Errno handling is left to BaseRequestTask.onPostExecute, which applies it only
 * if the bean is a BaseBean.
 */
package com.obdario.common.asynctask;

import com.obdario.me.model.UnLockUserBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class UnlockUserTask extends BaseRequestTask<com.obdario.me.model.UnLockUserBean> {

    private String userId;

    public UnlockUserTask(BaseRequestTask.ResultCallback<UnLockUserBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        // userId is fixed at construction and sent unchanged.
        return ApiRequests.buyGoldProject(userId);
    }

    @Override
    protected UnLockUserBean parse(String input) {
        // Unlike BaseBeanTask, this does not fill netError here; a null parse result is reported
        // as the default network error.
        UnLockUserBean unLockUserBean = jsonParser.parse(input, UnLockUserBean.class);
        return unLockUserBean;
    }

}
