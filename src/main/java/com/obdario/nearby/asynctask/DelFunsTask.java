/*
 * Removes a fan through the delete-fans endpoint, using the first string passed to execute, and
 * returns the Gson-decoded DelFunsBean, or null when the call fails or the body is empty.
 */
package com.obdario.nearby.asynctask;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.DelFunsBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 删除粉丝
 */
public class DelFunsTask extends BaseGsonTask {

    public DelFunsTask(AscTaskCallback ascTaskCallback) {
        super(ascTaskCallback);
    }

    /**
     * Empty override with no super call, so none of the superclass pre-execute work runs.
     */
    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        String responseBody;
        HttpNet.HttpResult deleteFans = ApiRequests.deleteFans(((String[]) objArr)[0]);
        DelFunsBean delFunsBean = null;
        if (deleteFans.success && deleteFans.code == 200) {
            responseBody = deleteFans.body;
        } else {
            responseBody = null;
        }
        if (!StringUtils2.isNullOrEmpty(responseBody)) {
            // Gson throws JsonSyntaxException on a body that is not valid JSON for DelFunsBean,
            // and it is not caught here.
            delFunsBean = this.gson.fromJson(responseBody, DelFunsBean.class);
        }
        return delFunsBean;
    }
}
