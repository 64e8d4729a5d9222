/*
 * Calls ApiRequests.watchUser with the id given as the constructor's extra. A successful HTTP 200
 * body is parsed into BaseBean; otherwise the result is null.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;

import org.json.JSONException;

public class SimpleResultTask extends BaseAsyncTask {
    private String requestId;

    public SimpleResultTask(AsyncTaskCallback<BaseBean> listener, String extra) {
        super(listener);
        requestId = extra;
    }

    @Override
    protected BaseBean runInBackground(Object[] s) throws JSONException {
        HttpResult httpResult = ApiRequests.watchUser(requestId);
        String jsonString = null;
        if (httpResult.success && httpResult.code == 200) {
            jsonString = httpResult.body;
        }
        BaseBean baseBean = null;
        // A blank body gives null, the same as a failed request, so the listener cannot tell the
        // two cases apart.
        if (!CommonUtils.isBlank(jsonString)) {
            baseBean = signSoundBinder.parse(jsonString, BaseBean.class);
        }
        return baseBean;
    }
}
