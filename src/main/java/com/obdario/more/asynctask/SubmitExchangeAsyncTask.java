/*
 * Submits an item exchange for a user through BaseRequestTask's hooks and parses the reply into
 * SubmitExchangeResult. Replies with a non-zero errno are passed to netError.handle and still
 * returned.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.more.entity.SubmitExchangeResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class SubmitExchangeAsyncTask extends BaseRequestTask {


    private String userId;
    /**
     * Not set by the constructor; setExchangeType must be called before the request is made,
     * otherwise null is passed to ApiRequests.exchangeItem.
     */
    private String exchangeType;

    public SubmitExchangeAsyncTask(String userId, ResultCallback<SubmitExchangeResult> callback) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected Object parse(String data) {
        SubmitExchangeResult result = jsonParser.parse(data, SubmitExchangeResult.class);
        if (result != null && result.getErrno() != 0) {
            netError.handle(result);
        }

        return result;
    }

    /**
     * Returns this so the call can be chained straight after the constructor.
     */
    public SubmitExchangeAsyncTask setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
        return this;
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.exchangeItem(userId, exchangeType);
    }


}
