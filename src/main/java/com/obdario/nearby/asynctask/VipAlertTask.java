/*
 * Fetches the VIP popup data and parses it into VipAlertData. It returns null when the request
 * fails, the status is not 200 or the body is empty. BaseCallbackTask holds the callback and the
 * jsonParser.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCallbackTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;
import com.obdario.nearby.model.VipAlertData;

import org.json.JSONException;

/**
 * 获取VIP弹窗数据
 */
public class VipAlertTask extends BaseCallbackTask {

    public VipAlertTask(AsyncTaskCallback asyncTaskCallback) {
        super(asyncTaskCallback);
    }

    @Override
    protected Object doInBackground(Object... arrayOfParams) throws JSONException {
        // result stays null unless the HTTP request succeeded with status 200.
        String result = null;
        HttpResult result1 = ApiRequests.getVipAlertData();
        if (result1.success && result1.code == 200) {
            result = result1.body;
        }
        return !StringUtils2.isNullOrEmpty(result) ? jsonParser.parseJsonBean(result, VipAlertData.class) : null;
    }


}
