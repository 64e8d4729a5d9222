/*
 * runInBackground requests the settings and keeps the body only for a successful 200 reply. It
 * parses the body into CommonSettingBean with the inherited jsonParser. A null return means
 * failure, and delivery to the callback is left to the base class.
 */
package com.obdario.more.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.obdario.common.model.bean.CommonSettingBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * Loads the switches of the common settings screen (common_setting.php).
 */
public class CommonSettingAsyncTask extends CommonAsyncTask {

    public CommonSettingAsyncTask(AsyncTaskCallback<CommonSettingBean> callback) {
        super(callback);
    }

    @Override
    protected Object runInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.commonSetting();
        String resultData = null;
        if (result.success && result.code == 200) {
            resultData = result.body;
        }
        // One check covers both a failed request and an empty body.
        if (CommonUtils.isEmpty(resultData)) {
            return null;
        }
        // A JSONException from parsing propagates to the base class, as the signature declares.
        return jsonParser.parse(resultData, CommonSettingBean.class);
    }
}
