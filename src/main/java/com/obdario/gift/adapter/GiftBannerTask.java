/*
 * Sends the customPush request from the task's doInBackground and passes the response body to
 * AppUtils.logAppendStringInt; the task yields no result.
 */
package com.obdario.gift.adapter;

import app.log.AppUtils;
import com.obdario.common.asynctask.CallbackAsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

class GiftBannerTask extends CallbackAsyncTask {
    GiftBannerTask(GiftCommonItemAdapter giftCommonItemAdapter) {
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.customPush();
        boolean bSuccess = result.success;
        int code = result.code;
        // The body is used only when success is set, the code is exactly 200 and a body came back;
        // any other response is dropped without notice.
        if (bSuccess && code == 200 && result.body != null) {
            AppUtils.logAppendStringInt(AppUtils.newStringBuilder(""), result.body, 5, "");
        }
        return null;
    }
}
