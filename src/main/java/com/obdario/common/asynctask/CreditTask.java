/*
 * Fetches credit data for one user and parses the reply into a CreditBean for the listener. The
 * result is null when the request fails or the body is blank.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.common.entity.CreditBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class CreditTask extends BaseAsyncTask {

    private String userId;

    /**
     * userId is fixed at construction, and the execute params are ignored.
     */
    public CreditTask(String userId, AsyncTaskCallback<CreditBean> listener) {
        super(listener);

        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        CreditBean creditBean = null;
        HttpNet.HttpResult httpResult = ApiRequests.getCredit(userId);
        String body = null;
        // body stays null unless the transport succeeds with status 200.
        if (httpResult.success && httpResult.code == 200) {
            body = httpResult.body;
        }
        // Only a non-blank body is parsed, so a failed request and a blank reply both end as null.
        if(CommonUtils.isNotBlank(body)) {
            creditBean = gsonParser.parse(body, CreditBean.class);
        }
        return creditBean;
    }

}
