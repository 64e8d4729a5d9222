/*
 * Calls user_marital_sign with no arguments and parses a 200 reply into a VerifySingleUrlBean for
 * the callback. A failed call or a blank body yields null instead.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.me.model.bean.VerifySingleUrlBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * @ClassName VerifySingleUrlTask
 * @Description 单身认证密钥
 */
public class VerifySingleUrlTask extends BaseAsyncTask<String, Void, VerifySingleUrlBean> {
    /**
     * Takes only the callback; the raw AsyncTaskCallback type accepts any callback.
     */
    public VerifySingleUrlTask(AsyncTaskCallback proxy) {
        super(proxy);
    }

    @Override
    protected Object doInBackground(String... Params) throws JSONException {
        VerifySingleUrlBean resultBean = null;
        HttpNet.HttpResult httpResult = ApiRequests.user_marital_sign();
        String result = null;
        if (httpResult.success && httpResult.code == 200) {
            result = httpResult.body;
        }
        // A failed call or blank body skips parsing and returns null.
        if (!CommonUtils.isBlank(result)) {
            resultBean = signSoundBinder.parseJsonObject(result, VerifySingleUrlBean.class);
        }
        return resultBean;
    }
}
