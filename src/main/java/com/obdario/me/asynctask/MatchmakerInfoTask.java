/*
 * Fills the two hooks of BaseRequestTask. requestResponse issues the matchmaker-status request,
 * and parse turns its body into a MatchmakerInfoResultBean. The ResultCallback is handed to the
 * base class.
 */
package com.obdario.me.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.me.model.bean.MatchmakerInfoResultBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class MatchmakerInfoTask extends BaseRequestTask {

    public MatchmakerInfoTask(ResultCallback resultCallback) {
        super(resultCallback);
    }

    @Override
    protected Object parse(String responseStr) {
        return jsonParser.parseJson(responseStr, MatchmakerInfoResultBean.class);
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.getMatchmakerStatus();//获取红娘信息
    }
}
