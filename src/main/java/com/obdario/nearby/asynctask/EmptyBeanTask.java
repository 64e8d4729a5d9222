/*
 * Calls dissolveWatch with the string given to the constructor and parses a usable reply into an
 * EmptyBean, returning null otherwise. BaseCallbackTask holds the callback and supplies the
 * jsonParser used here.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCallbackTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;
import com.obdario.nearby.model.bean.EmptyBean;

import org.json.JSONException;

public class EmptyBeanTask extends BaseCallbackTask {

    private String requestParam;

    /**
     * data is the only request parameter and is sent unchanged to ApiRequests.dissolveWatch.
     */
    public EmptyBeanTask(AsyncTaskCallback<EmptyBean> asyncTaskCallback, String data) {
        super(asyncTaskCallback);
        this.requestParam = data;
    }

    @Override
    protected Object doInBackground(Object... arrayOfParams) throws JSONException {
        HttpResult result = ApiRequests.dissolveWatch(requestParam);
        String responseBody = "";
        // Only a successful HTTP 200 body is parsed. Any other outcome leaves responseBody empty, so the
        // task returns null instead of an EmptyBean.
        if (result.success && result.code == 200) {
            responseBody = result.body;
        }


        // The parsed bean, or null, is what doInBackground hands back as the task result.
        return CommonUtils.isNotBlank(responseBody) ? jsonParser.parseJsonBean(responseBody, EmptyBean.class) : null;
    }


}
