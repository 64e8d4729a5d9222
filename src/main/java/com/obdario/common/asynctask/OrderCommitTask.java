/*
 * Submits an order with product, channel, pay way, amount and extra, then parses the reply into an
 * OrderCommitBean for the listener. All inputs are fixed at construction, and the execute params
 * are not read. The result is null when the transport fails, the status is not 200, or the body is
 * blank.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.common.entity.OrderCommitBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class OrderCommitTask extends BaseAsyncTask {

    private String productId;

    private String channel;

    private String payWay;

    private String amount;

    private String extra;

    /**
     * The listener bound lets a callback typed for a supertype of OrderCommitBean receive the
     * bean.
     */
    public OrderCommitTask(String productId, String channel, String payWay,  String amount, String extra, AsyncTaskCallback<? super OrderCommitBean> listener) {
        super(listener);
        this.productId = productId;
        this.channel = channel;
        this.payWay = payWay;
        this.amount = amount;
        this.extra = extra;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        String[] stringParams = (String[]) params;
        OrderCommitBean orderCommitBean = null;
        // The five fields are passed in constructor order, with no checks on their values.
        HttpNet.HttpResult httpResult = ApiRequests.commitOrder(productId, channel, payWay, amount, extra);
        String body = null;
        // Only a successful 200 reply fills body; otherwise it stays null.
        if (httpResult.success && httpResult.code == 200) {
            body = httpResult.body;
        }
        // The parser is not called when body is null or blank.
        if(CommonUtils.isNotBlank(body)) {
            orderCommitBean = gsonParser.parse(body, OrderCommitBean.class);
        }
        return orderCommitBean;
    }

}
