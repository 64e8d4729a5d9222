/*
 * Request task whose reply is parsed into a plain BaseBean. setUserId must be called before
 * execute, because requestResponse reads userId on the background thread. A non-zero errno is
 * copied into netError here, and BaseRequestTask.onPostExecute later reports it to onError.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class BaseBeanTask extends BaseRequestTask<BaseBean> {
    private String userId;
    public BaseBeanTask(ResultCallback callback) {
        super(callback);
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        // If setUserId was never called, userId is null when the request is built.
        return ApiRequests.requestIfNotEmpty(userId);
    }

    @Override
    protected BaseBean parse(String input) {
        BaseBean baseBean = jsonParser.parse(input, BaseBean.class);
        if(baseBean != null && baseBean.getErrno() != 0) {
            netError.fillFrom(baseBean);
        }
        return baseBean;
    }

    /**
     * Returns this so it can be chained between construction and execute.
     */
    public BaseBeanTask setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
