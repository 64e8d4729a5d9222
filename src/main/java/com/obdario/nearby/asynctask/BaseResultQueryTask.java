/*
 * Queries the near-guide endpoint for the value given at construction and decodes the reply as a
 * BaseBean. requestResponse makes the HTTP call and parse turns its body into the bean, which goes
 * to the EmptyCallback handed to the base class.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class BaseResultQueryTask extends BaseRequestTask {

    private String queryParam;

    public BaseResultQueryTask(String query) {
        super(new EmptyCallback<>());
        this.queryParam = query;
    }

    @Override
    protected Object parse(String input) {
        return jsonParser.parseJsonObject(input, BaseBean.class);
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.getNearGuide(queryParam);
    }
}
