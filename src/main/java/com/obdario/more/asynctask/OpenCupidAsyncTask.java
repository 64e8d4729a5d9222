/*
 * Sends an open-cupid request for a user and parses the reply into OpenCupidBean, which adds
 * nothing to BaseBean, so callers see only the common reply fields. Failed, non-200 or empty
 * replies make the task return null.
 */
package com.obdario.more.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.control.util.StringUtil2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import app.log.AppUtils;

import org.json.JSONException;

public class OpenCupidAsyncTask extends CommonAsyncTask {

    /**
     * Fixed at construction; the params given when the task runs are not read.
     */
    private String userId;

    public OpenCupidAsyncTask(AsyncTaskCallback<OpenCupidBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.openCupid(userId);
        String body = null;
        if (result.success && result.code == 200) {
            body = result.body;
        }
        OpenCupidBean bean = null;
        if (!StringUtil2.isEmpty(body)) {
            bean = AppUtils.parseJsonObject(body, OpenCupidBean.class);
        }
        return bean;
    }

    /**
     * Empty subclass that gives the callback a distinct result type.
     */
    public static class OpenCupidBean extends BaseBean {
    }
}
