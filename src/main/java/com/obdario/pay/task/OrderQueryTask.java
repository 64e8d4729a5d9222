/*
 * Request task for checking an order: requestResponse sends ApiRequests.checkCode with the order
 * id and type given at construction, and parse turns the response body into a BaseBean for the
 * callback.
 */
package com.obdario.pay.task;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class OrderQueryTask extends BaseRequestTask {

    private String orderId;
    private String orderType;

    public OrderQueryTask(BaseRequestTask.ResultCallback<BaseBean> resultCallback, String orderId, String orderType) {
        super(resultCallback);
        this.orderId = orderId;
        this.orderType = orderType;
    }

    @Override
    protected Object parse(String result) {
        // A null or blank body yields null instead of being parsed.
        return CommonUtils.isNotBlank(result) ? jsonParser.parse(result, BaseBean.class) : null;
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.checkCode(orderId, orderType);
    }
}
