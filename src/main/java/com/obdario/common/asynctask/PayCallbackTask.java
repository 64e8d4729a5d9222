/*
 * Queries the pay callback result for one payId and parses the reply into a PayCallBackBean for
 * the listener. The result is null when the request fails, the status is not 200, or the body is
 * blank.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.common.entity.PayCallBackBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class PayCallbackTask extends BaseAsyncTask {

    private String payId;

    /**
     * payId is fixed here, and the execute params are cast but not read.
     */
    public PayCallbackTask(String payId, AsyncTaskCallback<PayCallBackBean> listener) {
        super(listener);
        this.payId = payId;
    }


    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        String[] stringParams = (String[]) params;
        PayCallBackBean payCallBackBean = null;
        HttpNet.HttpResult httpResult = ApiRequests.getPayCallback(payId);
        String body = null;
        // body stays null for any failed request or non-200 status.
        if (httpResult.success && httpResult.code == 200) {
            body = httpResult.body;

        }
        // Parsing runs only for a non-blank body, so the listener must handle a null bean.
        if(CommonUtils.isNotBlank(body)) {
            payCallBackBean = gsonParser.parse(body, PayCallBackBean.class);
        }
        return payCallBackBean;
    }

}
