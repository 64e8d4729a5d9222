package com.obdario.more.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.more.entity.ExchangeResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

/**
 * Loads the list of what the user can exchange; a reply with a non-zero errno is reported as an
 * error.
 */
public class ExchangeAsyncTask extends BaseRequestTask {

    public ExchangeAsyncTask(ResultCallback<ExchangeResult> callback) {
        super(callback);
    }

    @Override
    protected Object parse(String data) {
        ExchangeResult result = jsonParser.parse(data, ExchangeResult.class);
        if (result != null && result.getErrno() != 0) {
            netError.handle(result);
        }
        return result;
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.getExchangeList();
    }
}
