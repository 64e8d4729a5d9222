/*
 * Request task that reports a click on an order through ApiRequests.reportOrderClick, using the
 * order id and type fixed at construction, and parses the reply as a BaseBean.
 */
package com.obdario.pay.task;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class OrderReportTask extends BaseRequestTask {

    private String orderId;
    private String orderType;

    public OrderReportTask(ResultCallback<BaseBean> callback, String orderId, String orderType) {
        super(callback);
        this.orderId = orderId;
        this.orderType = orderType;
    }

    @Override
    protected Object parse(String result) {
        // The body goes to the parser without the blank check that OrderQueryTask makes.
        return jsonParser.parse(result, BaseBean.class);
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.reportOrderClick(orderId, orderType);
    }
}
