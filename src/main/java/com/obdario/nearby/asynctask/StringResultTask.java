/*
 * Requests the users-wait-review data for one value and hands the body string to the callback
 * unparsed. With the one-argument constructor the value stays an empty string and is sent as such.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class StringResultTask extends BaseRequestTask {

    private String queryParam = "";

    public StringResultTask(ResultCallback resultCallback) {
        super(resultCallback);
    }

    public StringResultTask(ResultCallback<String> resultCallback, String queryParam) {
        super(resultCallback);
        this.queryParam = queryParam;
    }

    @Override
    protected Object parse(String input) {
        return input;
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.usersWaitReview(queryParam);
    }
}
