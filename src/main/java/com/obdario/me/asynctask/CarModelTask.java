/*
 * Loads the car model list for one brand through getCarModelList and parses the reply into a
 * CarModelResult. It returns null if the call fails or the body is blank.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.me.model.result.CarModelResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * @ClassName CarModelTask
 * @Description 豪车认证-汽车车系列表
 */
public class CarModelTask extends BaseAsyncTask<String, Void, CarModelResult> {

    /**
     * The brand identifier is fixed at construction and passed unchanged to the request; the
     * execute params are ignored.
     */
    private String brandId;

    public CarModelTask(AsyncTaskCallback<? super CarModelResult> proxy,String brandId) {
        super(proxy);
        this.brandId = brandId;
    }

    @Override
    protected Object doInBackground(String... Params) throws JSONException {
        CarModelResult resultBean = null;
        HttpNet.HttpResult httpResult = ApiRequests.getCarModelList(brandId);
        String result = "";
        if (httpResult.success && httpResult.code == 200) {
            result = httpResult.body;
        }
        // Non-200 or blank replies return null before parsing.
        if (CommonUtils.isBlank(result)) {
            return resultBean;
        }
        resultBean = signSoundBinder.parseJsonObject(result, CarModelResult.class);
        return resultBean;
    }
}
