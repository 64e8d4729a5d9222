/*
 * Requests receipt of the welfare item whose id is given at construction by supplying a request
 * and a parser to BaseRequestTask.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class ReceiveWelfareAsyncTask extends BaseRequestTask {

    private String welfareId;

    public ReceiveWelfareAsyncTask(ResultCallback<ReceiveWelfareBean> resultCallback, String welfareId) {
        super(resultCallback);
        this.welfareId = welfareId;
    }

    @Override
    protected Object parse(String s) {
        // Maps the response text to ReceiveWelfareBean using the inherited jsonParser.
        return jsonParser.parse(s, ReceiveWelfareBean.class);
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.receiveWelfare(welfareId);
    }

    public static class ReceiveWelfareBean extends BaseBean {
    }
}
