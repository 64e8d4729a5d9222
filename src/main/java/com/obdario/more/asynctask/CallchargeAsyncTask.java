/*
 * Supplies BaseRequestTask with the call-charge rule request for a user and the parsing of its
 * reply into a CallchargeBean. A bean whose errno is non-zero is passed to netError.handle and
 * then still returned.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.more.entity.CallchargeBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class CallchargeAsyncTask  extends BaseRequestTask {

    private String userId;

    public CallchargeAsyncTask(ResultCallback<CallchargeBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected Object parse(String data) {
        // A null parse result skips error handling and is returned as null.
        CallchargeBean baseBean = jsonParser.parse(data, CallchargeBean.class);
        if (baseBean != null && baseBean.getErrno() != 0) {
            netError.handle(baseBean);
        }
        return baseBean;
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.getCallChargeRule(userId);
    }
}
