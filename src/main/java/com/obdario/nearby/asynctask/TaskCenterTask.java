/*
 * Requests the task center data, which takes no parameters, and parses the reply into a
 * TaskCenterBean. The raw callback is passed to BaseRequestTask.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.nearby.model.bean.TaskCenterBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;

/**
 * 任务中心接口
 */
public class TaskCenterTask extends BaseRequestTask {

    public TaskCenterTask(ResultCallback resultCallback) {
        super(resultCallback);
    }

    @Override
    protected Object parse(String s) {
        return jsonParser.parseJsonBean(s, TaskCenterBean.class);
    }

    @Override
    protected HttpResult requestResponse() {
        return ApiRequests.requestTaskCenter();
    }
}
