/*
 * Sends the visitMe request for a user and another user and parses the reply with jsonParser into
 * a BaseBean. The request and the parsing are given to BaseRequestTask as overrides, and the
 * result callback goes to the base constructor.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;

public class BaseBeanTask extends BaseRequestTask {
    private String userId;
    private String otherId;

    /**
     * Both ids are stored exactly as given and later passed unchanged to ApiRequests.visitMe.
     */
    public BaseBeanTask(ResultCallback<BaseBean> resultCallback,String userId,String otherId) {
        super(resultCallback);
        this.userId=userId;
        this.otherId=otherId;
    }

    @Override
    protected Object parse(String s) {
        return jsonParser.parseJsonBean(s,BaseBean.class);
    }

    @Override
    protected HttpResult requestResponse() {
        return ApiRequests.visitMe(userId,otherId);
    }
}
