/*
 * Sends the request built by ApiRequests.requestBaseResult on a background thread and parses the
 * reply into a plain BaseBean with the inherited jsonParser. A failed or non-200 reply leaves the
 * body empty, so the task returns null instead of parsing.
 */
package com.obdario.more.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class BaseBeanAsyncTask extends CommonAsyncTask {

    public BaseBeanAsyncTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    protected Object doInBackground(Object[] p) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.requestBaseResult();
        // Starts as an empty string so that the isBlank check below alone decides whether parsing
        // happens.
        String body = "";
        if (result.success && result.code == 200) {
            body = result.body;
        }
        BaseBean resultBean = null;
        if (!CommonUtils.isBlank(body)) {
            resultBean = jsonParser.parse(body,BaseBean.class);
        }
        return resultBean;
    }
}
