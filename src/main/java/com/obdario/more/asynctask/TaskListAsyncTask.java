/*
 * Fetches the task-center list for a user and parses it with the inherited jsonParser into
 * TaskListBean. The body starts empty and is replaced only for a successful 200 reply. A blank
 * body makes the task return null.
 */
package com.obdario.more.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.obdario.me.model.bean.TaskListBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 任务中心列表
 */
public class TaskListAsyncTask extends CommonAsyncTask {



    /**
     * Fixed at construction; the params given when the task runs are not read.
     */
    private String userId;

    public TaskListAsyncTask(AsyncTaskCallback<TaskListBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] p) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getTaskList(userId);
        String body = "";
        if (result.success && result.code == 200) {
            body = result.body;
        }
        TaskListBean taskListBean = null;
        // Parsing is skipped for both a failed request and a successful one with a blank body.
        if (!CommonUtils.isBlank(body)) {
            taskListBean = jsonParser.parse(body, TaskListBean.class);
        }
        return taskListBean;
    }


}
