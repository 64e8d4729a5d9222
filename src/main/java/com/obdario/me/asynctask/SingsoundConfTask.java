/*
 * Fetches the sign-sound configuration with getSignSoundConfig, logs the raw body, and parses it
 * into a SingsoundConfResult with gson. The callback gets null when the call fails, the code is
 * not 200, or the body is blank.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.me.model.result.SingsoundConfResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * @ClassName SingsoundConfTask
 * @Description 申请个性认证-个性认证-个性认证配置
 */
public class SingsoundConfTask extends BaseAsyncTask<String, Void, SingsoundConfResult> {

    public SingsoundConfTask(AsyncTaskCallback proxy) {
        super(proxy);
    }

    @Override
    protected Object doInBackground(String... Params) throws JSONException {
        SingsoundConfResult result = null;
        HttpNet.HttpResult httpResult = ApiRequests.getSignSoundConfig();
        String resultData = null;

        if (httpResult.success && httpResult.code == 200) {
            resultData = httpResult.body;
        }
        // Logged before the blank check, so a failed call logs "result:null".
        Logger.log(TAG, "result:" + resultData);
        if (!CommonUtils.isBlank(resultData)) {
            // Parsing runs only on a non-blank body.
            result = gson.fromJson(resultData, SingsoundConfResult.class);
        }
        return result;
    }
}
