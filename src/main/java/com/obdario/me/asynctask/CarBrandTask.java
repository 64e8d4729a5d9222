/*
 * Fetches the car brand list with carList and parses it into a CarBrandResult for the callback, or
 * returns null when no usable body arrives.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.me.model.result.CarBrandResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * @ClassName CarBrandTask
 * @Description 豪车认证-汽车品牌列表
 */
public class CarBrandTask extends BaseAsyncTask<String, Void, CarBrandResult> {
    public CarBrandTask(AsyncTaskCallback proxy) {
        super(proxy);
    }

    @Override
    protected Object doInBackground(String... Params) throws JSONException {
        CarBrandResult resultBean = null;
        HttpNet.HttpResult httpResult = ApiRequests.carList();
        // Starts empty instead of null, so the blank check below covers both a failed call and an
        // empty body.
        String result = "";
        if (httpResult.success && httpResult.code == 200) {
            result = httpResult.body;
        }
        // This early return keeps the parser from ever seeing a blank string.
        if (CommonUtils.isBlank(result)) {
            return resultBean;
        }
        resultBean = signSoundBinder.parseJsonObject(result, CarBrandResult.class);
        return resultBean;
    }
}
